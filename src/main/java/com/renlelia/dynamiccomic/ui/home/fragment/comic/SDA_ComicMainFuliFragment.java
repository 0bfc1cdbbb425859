/*
 * Builds a rewards page that fetches task data from a remote repository and shows a coin balance,
 * a seven-day sign-in strip and three task lists whose sections hide when empty. bindView inflates
 * the layout, wires the click handlers and creates one adapter per list. fetchData then starts
 * requestTaskInfo. Its callback merges per-task state from three server lists into the configured
 * coin list, routes each task by taskType and switches, and then calls refreshSignItems and
 * updateNoDataView. The sign-in fields written by that callback are read later by doSign, which
 * completes the task for the current day and fetches everything again.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.user.adapter.SDA_UserTaskAdapter;
import com.renlelia.dynamiccomic.ui.user.comic.SDA_ComicKCoinHistoryActivity;
import com.renlelia.dynamiccomic.ui.user.comic.recharge.SDA_DramaComicRechargeActivity;
import com.onlinenovel.base.bean.model.drama.SDA_TaskBean;
import com.onlinenovel.base.ui.NMBaseFragment;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import utils.LogUtil;
import util.ToastUtil;

import task.TaskManager;

import guzhe.GuzheDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import reward.TaskRewardDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import api.DramaRemoteRepository;

/**
 * All views are fields filled in bindView and initSignViews, so any method that touches them,
 * including the network callbacks, relies on bindView having already run.
 */
public class SDA_ComicMainFuliFragment extends NMBaseFragment {
    public TextView coinRemainText;
    public RecyclerView newTaskRecycler;
    public LinearLayout newTaskLayout;
    public RecyclerView dailyTaskRecycler;
    public LinearLayout dailyTaskLayout;
    public RecyclerView achieveTaskRecycler;
    public LinearLayout achieveTaskLayout;
    /**
     * Holds only the sign-in tasks (taskType 1), in the order the server's coin list gives them.
     * doSign picks from it by position, while refreshSignItems matches its entries to cards by
     * markIdx.
     */
    public List<SDA_TaskBean> taskList = new ArrayList<>();
    /**
     * Last balance reported by the server, copied into coinRemainText on each successful fetch.
     */
    public int coinRemain = 0;
    /**
     * True when the server's signToday equals 1. It decides whether the sign button or the
     * already-signed text is shown.
     */
    public boolean hasSignedToday = false;
    /**
     * Number of sign-in cards to mark complete. It is derived from the server's signDay and never
     * drops below 0 (see requestTaskInfo).
     */
    public int continuousSignDays = 0;
    /**
     * Raw signDay from the server. doSign uses signDay minus one, floored at 0, as the index into
     * taskList.
     */
    public int signDayCount = 0;
    public Button signButton;
    public TextView hasSignedText;
    public TextView hasSignedTitleText;
    public TextView spareText;
    public SDA_UserTaskAdapter achieveTaskAdapter;
    public SDA_UserTaskAdapter dailyTaskAdapter;
    public SDA_UserTaskAdapter newTaskAdapter;
    /**
     * Container of the seven day cards. Card N shows the sign-in task whose markIdx is N.
     */
    public LinearLayout signLayout;
    public LinearLayout signLayoutItem1;
    public ImageView signIconItem1;
    public TextView signGoldItem1;
    public TextView signDayItem1;
    public LinearLayout signLayoutItem2;
    public ImageView signIconItem2;
    public TextView signGoldItem2;
    public TextView signDayItem2;
    public LinearLayout signLayoutItem3;
    public ImageView signIconItem3;
    public TextView signGoldItem3;
    public TextView signDayItem3;
    public LinearLayout signLayoutItem4;
    public ImageView signIconItem4;
    public TextView signGoldItem4;
    public TextView signDayItem4;
    public LinearLayout signLayoutItem5;
    public ImageView signIconItem5;
    public TextView signGoldItem5;
    public TextView signDayItem5;
    public LinearLayout signLayoutItem6;
    public ImageView signIconItem6;
    public TextView signGoldItem6;
    public TextView signDayItem6;
    public LinearLayout signLayoutItem7;
    public ImageView signIconItem7;
    public TextView signGoldItem7;
    public TextView signDayItem7;


    // -------------------------- 任务文案配置 --------------------------
    // 格式：key=taskType_markIdx，value=文案
    public Map<String, String> taskTitles = new HashMap<>();
    /**
     * Same key format as taskTitles. A key with no entry, such as 3_1, leaves task_desc null on
     * that task.
     */
    public Map<String, String> taskDescs = new HashMap<>();



    /**
     * initTaskTexts runs first so the title and description maps are filled before any fetch
     * result is mapped onto tasks. The base title bar and loading view are hidden because this
     * page draws its own header.
     */
    @Override
    public void bindView() {
        // 初始化文案映射
        initTaskTexts();

        mTitleBar.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);

        // With attachToRoot true, inflate returns mContentLayout itself, so the later lookups
        // search inside the inflated content.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_sda_comic_main_fuli, mContentLayout, true);

        // 给滚动容器设置WindowInsets监听，内边距避开系统栏
        View nestedScrollView = view.findViewById(R.id.fuli_nestedscrollview);
        // The scroll container's padding is set to the system bar insets so content is not drawn
        // under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(nestedScrollView, (v, insets) -> {
            // 获取系统栏（状态栏+底部栏）的inset
            androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 给滚动容器设置内边距，避开系统栏
            v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
            );
            // The insets are returned unconsumed, so child views can still receive them.
            return insets;
        });

        // 初始化7天卡片引用
        initSignViews(view);

        TextView guzheBtn = view.findViewById(R.id.fuli_guzhe_tv);
        // Method references send the clicks to the private handlers below. Each handler ignores
        // the clicked view.
        guzheBtn.setOnClickListener(this::showGuzheDialog);

        // --- K币历史 ---
        TextView historyBtn = view.findViewById(R.id.fuli_history_tv);
        historyBtn.setOnClickListener(this::openCoinHistory);

        // --- 充值 K币 ---
        TextView rechargeBtn = view.findViewById(R.id.fuli_recharge_tv);
        rechargeBtn.setOnClickListener(this::openRecharge);


        // 剩余金币显示
        coinRemainText = view.findViewById(R.id.mCoinRemain_TV);

        // 1.新手任务
        newTaskLayout = view.findViewById(R.id.new_task_ll);
        newTaskRecycler = view.findViewById(R.id.new_task_recyclerview);
        // Nested scrolling is turned off so the list scrolls together with the enclosing scroll
        // container instead of on its own.
        newTaskRecycler.setNestedScrollingEnabled(false);
        // The constructor argument matches the taskType that requestTaskInfo routes into this list
        // (3 here, 4 and 5 below).
        newTaskAdapter = new SDA_UserTaskAdapter(3);
        newTaskRecycler.setAdapter(newTaskAdapter);

        // Each RecyclerView gets its own LinearLayoutManager because one LayoutManager instance
        // cannot be attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        newTaskRecycler.setLayoutManager(linearLayoutManager);

        // 2.日常任务
        dailyTaskLayout = view.findViewById(R.id.dayly_task_ll);
        dailyTaskRecycler = view.findViewById(R.id.dayliy_task_recyclerview);
        dailyTaskRecycler.setNestedScrollingEnabled(false);
        dailyTaskAdapter = new SDA_UserTaskAdapter(4);
        dailyTaskRecycler.setAdapter(dailyTaskAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        dailyTaskRecycler.setLayoutManager(linearLayoutManager2);

        // 3.成就任务
        achieveTaskLayout = view.findViewById(R.id.achive_task_ll);
        achieveTaskRecycler = view.findViewById(R.id.achieve_task_recyclerview);
        achieveTaskRecycler.setNestedScrollingEnabled(false);
        achieveTaskAdapter = new SDA_UserTaskAdapter(5);
        achieveTaskRecycler.setAdapter(achieveTaskAdapter);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        achieveTaskRecycler.setLayoutManager(linearLayoutManager3);

        // 签到
        hasSignedTitleText = view.findViewById(R.id.has_signed_title_TV);
        hasSignedText = view.findViewById(R.id.has_signed_TV);
        signButton = view.findViewById(R.id.fuli_sign_btn);
        signButton.setOnClickListener(this::onSignButtonClick);
    }

    @Override
    public void fetchData() {
        // The request starts before this fragment registers on EventBus, so an event posted before
        // registration does not trigger a refetch.
        requestTaskInfo();

        // 事件总线用于刷新福利页
        EventBus.getDefault().register(this);
    }

    /**
     * Must run before refreshSignItems, which writes to every card view looked up here.
     */
    public final void initSignViews(View view) {
        signLayout = view.findViewById(R.id.task_sign_LL);

        signLayoutItem1 = view.findViewById(R.id.ll_sign_item1);
        signIconItem1 = view.findViewById(R.id.IV_sign_item1);
        signGoldItem1 = view.findViewById(R.id.TV_sign_gold_item1);
        signDayItem1 = view.findViewById(R.id.TV_sign_day_item1);

        signLayoutItem2 = view.findViewById(R.id.ll_sign_item2);
        signIconItem2 = view.findViewById(R.id.IV_sign_item2);
        signGoldItem2 = view.findViewById(R.id.TV_sign_gold_item2);
        signDayItem2 = view.findViewById(R.id.TV_sign_day_item2);

        signLayoutItem3 = view.findViewById(R.id.ll_sign_item3);
        signIconItem3 = view.findViewById(R.id.IV_sign_item3);
        signGoldItem3 = view.findViewById(R.id.TV_sign_gold_item3);
        signDayItem3 = view.findViewById(R.id.TV_sign_day_item3);

        signLayoutItem4 = view.findViewById(R.id.ll_sign_item4);
        signIconItem4 = view.findViewById(R.id.IV_sign_item4);
        signGoldItem4 = view.findViewById(R.id.TV_sign_gold_item4);
        signDayItem4 = view.findViewById(R.id.TV_sign_day_item4);

        signLayoutItem5 = view.findViewById(R.id.ll_sign_item5);
        signIconItem5 = view.findViewById(R.id.IV_sign_item5);
        signGoldItem5 = view.findViewById(R.id.TV_sign_gold_item5);
        signDayItem5 = view.findViewById(R.id.TV_sign_day_item5);

        signLayoutItem6 = view.findViewById(R.id.ll_sign_item6);
        signIconItem6 = view.findViewById(R.id.IV_sign_item6);
        signGoldItem6 = view.findViewById(R.id.TV_sign_gold_item6);
        signDayItem6 = view.findViewById(R.id.TV_sign_day_item6);

        signLayoutItem7 = view.findViewById(R.id.ll_sign_item7);
        signIconItem7 = view.findViewById(R.id.IV_sign_item7);
        signGoldItem7 = view.findViewById(R.id.TV_sign_gold_item7);
        signDayItem7 = view.findViewById(R.id.TV_sign_day_item7);
    }

    private void showGuzheDialog(View view) {
        GuzheDialog dialog = new GuzheDialog(getContext());
        dialog.show();
    }

    // --- 历史记录逻辑 ---
    private void openCoinHistory(View view) {
        // Opens the coin history screen from the hosting activity, passing the fixed argument 2.
        SDA_ComicKCoinHistoryActivity.start(getActivity(), 2);
    }

    // --- 充值逻辑 ---
    private void openRecharge(View view) {
        SDA_DramaComicRechargeActivity.intentInto(getActivity());
    }

    private void onSignButtonClick(View view) {
        doSign();
    }

    /**
     * Repaints the seven cards from taskList and continuousSignDays, then sets which sign-in
     * widgets are visible. It reads state only and makes no request.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshSignItems() {
        // Each task is matched to a card by markIdx 1 to 7. A task with any other markIdx is
        // ignored, and a card with no matching task keeps whatever text and state it had before.
        // For example, with continuousSignDays 3, cards 1 to 3 read 已完成 and are selected, while
        // cards 4 to 7 show 第4天 to 第7天 and are unselected.
        for (SDA_TaskBean item : taskList) {
            if (item.markIdx == 1) {
                signGoldItem1.setText("" + item.coin);
                // The card, icon, coin text and day text all get the same selected flag, so any
                // selected-state styling in the layout changes together.
                if (continuousSignDays >= item.markIdx) {
                    signLayoutItem1.setSelected(true);
                    signIconItem1.setSelected(true);
                    signGoldItem1.setSelected(true);
                    signDayItem1.setSelected(true);
                    signDayItem1.setText("已完成");
                } else {
                    signLayoutItem1.setSelected(false);
                    signIconItem1.setSelected(false);
                    signGoldItem1.setSelected(false);
                    signDayItem1.setSelected(false);
                    signDayItem1.setText("第1天");
                }
            }
            if (item.markIdx == 2) {
                signGoldItem2.setText("" + item.coin);
                if (continuousSignDays >= item.markIdx) {
                    signLayoutItem2.setSelected(true);
                    signIconItem2.setSelected(true);
                    signGoldItem2.setSelected(true);
                    signDayItem2.setSelected(true);
                    signDayItem2.setText("已完成");
                } else {
                    signLayoutItem2.setSelected(false);
                    signIconItem2.setSelected(false);
                    signGoldItem2.setSelected(false);
                    signDayItem2.setSelected(false);
                    signDayItem2.setText("第2天");
                }
            }
            if (item.markIdx == 3) {
                signGoldItem3.setText("" + item.coin);
                if (continuousSignDays >= item.markIdx) {
                    signLayoutItem3.setSelected(true);
                    signIconItem3.setSelected(true);
                    signGoldItem3.setSelected(true);
                    signDayItem3.setSelected(true);
                    signDayItem3.setText("已完成");
                } else {
                    signLayoutItem3.setSelected(false);
                    signIconItem3.setSelected(false);
                    signGoldItem3.setSelected(false);
                    signDayItem3.setSelected(false);
                    signDayItem3.setText("第3天");
                }
            }
            if (item.markIdx == 4) {
                signGoldItem4.setText("" + item.coin);
                if (continuousSignDays >= item.markIdx) {
                    signLayoutItem4.setSelected(true);
                    signIconItem4.setSelected(true);
                    signGoldItem4.setSelected(true);
                    signDayItem4.setSelected(true);
                    signDayItem4.setText("已完成");
                } else {
                    signLayoutItem4.setSelected(false);
                    signIconItem4.setSelected(false);
                    signGoldItem4.setSelected(false);
                    signDayItem4.setSelected(false);
                    signDayItem4.setText("第4天");
                }
            }
            if (item.markIdx == 5) {
                signGoldItem5.setText("" + item.coin);
                if (continuousSignDays >= item.markIdx) {
                    signLayoutItem5.setSelected(true);
                    signIconItem5.setSelected(true);
                    signGoldItem5.setSelected(true);
                    signDayItem5.setSelected(true);
                    signDayItem5.setText("已完成");
                } else {
                    signLayoutItem5.setSelected(false);
                    signIconItem5.setSelected(false);
                    signGoldItem5.setSelected(false);
                    signDayItem5.setSelected(false);
                    signDayItem5.setText("第5天");
                }
            }
            if (item.markIdx == 6) {
                signGoldItem6.setText("" + item.coin);
                if (continuousSignDays >= item.markIdx) {
                    signLayoutItem6.setSelected(true);
                    signIconItem6.setSelected(true);
                    signGoldItem6.setSelected(true);
                    signDayItem6.setSelected(true);
                    signDayItem6.setText("已完成");
                } else {
                    signLayoutItem6.setSelected(false);
                    signIconItem6.setSelected(false);
                    signGoldItem6.setSelected(false);
                    signDayItem6.setSelected(false);
                    signDayItem6.setText("第6天");
                }
            }
            if (item.markIdx == 7) {
                signGoldItem7.setText("" + item.coin);
                if (continuousSignDays >= item.markIdx) {
                    signLayoutItem7.setSelected(true);
                    signIconItem7.setSelected(true);
                    signGoldItem7.setSelected(true);
                    signDayItem7.setSelected(true);
                    signDayItem7.setText("已完成");
                } else {
                    signLayoutItem7.setSelected(false);
                    signIconItem7.setSelected(false);
                    signGoldItem7.setSelected(false);
                    signDayItem7.setSelected(false);
                    signDayItem7.setText("第7天");
                }
            }
        }

        // With no sign-in tasks (for example when switchSign is off), the button, the signed text
        // and the card strip are hidden, but the title still shows the day count.
        if (taskList.isEmpty()) {
            signButton.setVisibility(View.GONE);
            hasSignedTitleText.setText("连续签到 " + continuousSignDays + " 天");
            hasSignedText.setVisibility(View.GONE);
            signLayout.setVisibility(View.GONE);
        } else {
            // The button and the already-signed text swap visibility, so only one of them is ever
            // shown.
            signButton.setVisibility(hasSignedToday ? View.GONE : View.VISIBLE);
            hasSignedTitleText.setText("连续签到 " + continuousSignDays + " 天");
            hasSignedText.setVisibility(hasSignedToday ? View.VISIBLE : View.GONE);
            signLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the no-data view only when the sign-in list and all three adapters are empty. Any
     * single non-empty list hides it.
     */
    public final void updateNoDataView() {
        if (taskList.isEmpty() && dailyTaskAdapter.getData().isEmpty() && newTaskAdapter.getData().isEmpty() && achieveTaskAdapter.getData().isEmpty()) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            setNoDataText("暂未配置福利");
        } else {
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches on the IO scheduler and handles the result on the main thread, because the callback
     * writes to views and adapters. The subscription is passed to addDisposable.
     */
    public final void requestTaskInfo() {
        addDisposable(DramaRemoteRepository.getInstance()
                .fetchTaskInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pkg -> {
                    // On an unsuccessful or empty result nothing is changed, so the page keeps its
                    // previous data.
                    if (pkg.success && pkg.getResult() != null) {
                        List<SDA_TaskBean> signTaskList = new ArrayList<>(); // 签到
                        List<SDA_TaskBean> newTaskList = new ArrayList<>(); //新手任务
                        List<SDA_TaskBean> dayTaskList = new ArrayList<>(); // 日常任务
                        List<SDA_TaskBean> achieveTaskList = new ArrayList<>(); // 成就任务
                        // Keys join taskType and markIdx with an underscore. For example, taskType
                        // 4 with markIdx 3 gives the key 4_3.
                        Map<String, Integer> taskStateMap = new HashMap<>(); // 任务状态 key=taskType_markIdx, value=state
                        Map<String, Integer> awardStateMap = new HashMap<>(); // 领取状态 key=taskType_markIdx, value=awardState

                        // 构建任务状态映射
                        if (pkg.getResult().usualList != null) {
                            // All three server lists write into the same two maps in this order.
                            // If a key appears in more than one list, the one read later wins.
                            for (SDA_TaskBean item : pkg.getResult().usualList) {
                                taskStateMap.put(item.taskType + "_" + item.markIdx, item.state);
                                awardStateMap.put(item.taskType + "_" + item.markIdx, item.awardState);
                            }
                        }
                        // 新手任务
                        if (pkg.getResult().newList != null) {
                            for (SDA_TaskBean item : pkg.getResult().newList) {
                                taskStateMap.put(item.taskType + "_" + item.markIdx, item.state);
                                awardStateMap.put(item.taskType + "_" + item.markIdx, item.awardState);
                            }
                        }
                        // 成就任务
                        if (pkg.getResult().prideList != null) {
                            for (SDA_TaskBean item : pkg.getResult().prideList) {
                                taskStateMap.put(item.taskType + "_" + item.markIdx, item.state);
                                awardStateMap.put(item.taskType + "_" + item.markIdx, item.awardState);
                            }
                        }

                        // Every item in the coin list gets its state merged. It is then added to
                        // at most one list, chosen by its taskType.
                        if (pkg.getResult().taskSetting.coinList != null) {
                            int switchSign = pkg.getResult().taskSetting.switchSign;
                            int switchNew = pkg.getResult().taskSetting.switchNew;
                            int switchUsual = pkg.getResult().taskSetting.switchUsual;
                            int switchPride = pkg.getResult().taskSetting.switchPride;
                            for (SDA_TaskBean item : pkg.getResult().taskSetting.coinList) {
                                // 签到任务
                                if (item.taskType == 1 && switchSign == 1) {
                                    signTaskList.add(item);
                                }
                                // 同步状态
                                if (taskStateMap.get(item.taskType + "_" + item.markIdx) != null) {
                                    item.state = taskStateMap.get(item.taskType + "_" + item.markIdx);
                                }
                                if (awardStateMap.get(item.taskType + "_" + item.markIdx) != null) {
                                    item.awardState = awardStateMap.get(item.taskType + "_" + item.markIdx);
                                }

                                if (item.taskType == 3 && item.switchOn == 1 && switchNew == 1) {
                                    // Titles and descriptions come from the local maps, not the
                                    // server. A key with no entry, such as 3_4, sets the field to
                                    // null.
                                    item.task_title = taskTitles.get(item.taskType + "_" + item.markIdx);
                                    item.task_desc = taskDescs.get(item.taskType + "_" + item.markIdx);
                                    newTaskList.add(item);
                                }
                                if (item.taskType == 4 && item.switchOn == 1 && switchUsual == 1) {
                                    item.task_title = taskTitles.get(item.taskType + "_" + item.markIdx);
                                    item.task_desc = taskDescs.get(item.taskType + "_" + item.markIdx);
                                    dayTaskList.add(item);
                                }
                                if (item.taskType == 5 && item.switchOn == 1 && switchPride == 1) {
                                    item.task_title = taskTitles.get(item.taskType + "_" + item.markIdx);
                                    item.task_desc = taskDescs.get(item.taskType + "_" + item.markIdx);
                                    achieveTaskList.add(item);
                                }
                            }
                        }

                        // 签到任务
                        hasSignedToday = pkg.getResult().signToday == 1;
                        signDayCount = pkg.getResult().signDay;
                        // Days already completed are derived from signDay. For example, signDay 4
                        // gives 4 if today is signed and 3 if not. A signDay of 0 or 1 that is not
                        // yet signed gives 0.
                        if (hasSignedToday) {
                            continuousSignDays = pkg.getResult().signDay;
                        } else {
                            continuousSignDays = pkg.getResult().signDay - 1;
                            if (continuousSignDays <= 0) {
                                continuousSignDays = 0;
                            }
                        }

                        // taskList is cleared and refilled in place, so refreshSignItems and
                        // doSign see only the newest sign-in tasks.
                        taskList.clear();
                        taskList.addAll(signTaskList);
                        // Each adapter gets its new list and is notified. The section visibility
                        // below is then based on the adapter's item count.
                        newTaskAdapter.setList(newTaskList);
                        newTaskAdapter.notifyDataSetChanged();
                        dailyTaskAdapter.setList(dayTaskList);
                        dailyTaskAdapter.notifyDataSetChanged();
                        achieveTaskAdapter.setList(achieveTaskList);
                        achieveTaskAdapter.notifyDataSetChanged();
                        coinRemain = pkg.getResult().coinRemain;
                        coinRemainText.setText(coinRemain + "");
                        newTaskLayout.setVisibility(newTaskAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                        dailyTaskLayout.setVisibility(dailyTaskAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                        achieveTaskLayout.setVisibility(achieveTaskAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

                        // Runs after continuousSignDays and taskList have been updated, because it
                        // reads both to paint the cards.
                        refreshSignItems();
                        updateNoDataView();
                    }

                }, err -> {
                    // Errors are only logged. The page keeps its previous content and shows no
                    // message.
                    LogUtil.logError("SDA_menberTaskGetTaskInfo ==== " + err.getLocalizedMessage());
                }));
    }


    /**
     * 初始化任务文案
     */
    public final void initTaskTexts() {
        // 用户签到（taskType=1，markIdx=1-7）
        // 固定数据

        // 新手任务（taskType=3，markIdx=1-5）
        taskTitles.put("3_1", "保存桌面");
        taskTitles.put("3_2", "桌面启动");
        taskTitles.put("3_3", "手机号安全登录");
        taskTitles.put("3_5", "开启福利提醒权限");

        taskDescs.put("3_3", "实时保存账户数据，无怕丢失");
        taskDescs.put("3_5", "仅提醒福利活动，无广告打扰");

        // 日常任务（taskType=4，markIdx=1-5）
        taskTitles.put("4_1", "去剧场看一看");
        taskTitles.put("4_2", "添加一部追剧");
        taskTitles.put("4_3", "分享给好友");
        taskTitles.put("4_4", "看一部新剧");
        taskTitles.put("4_5", "去剧单看一看");

        taskDescs.put("4_1", "各体裁海量短剧，总有你想看");
        taskDescs.put("4_2", "有喜欢的剧就开追，方便下次找");
        taskDescs.put("4_3", "成功分享给5个好友即可领取奖励");
        taskDescs.put("4_4", "看一部新剧满5分钟即可领取奖励");
        taskDescs.put("4_5", "每日都有精选合集，一次看到爽");

        // 成就任务（taskType=5，markIdx=1-2）
        taskTitles.put("5_1", "看完一整部剧");
        taskTitles.put("5_2", "累计看完多部剧");

        taskDescs.put("5_1", "去看一部没看过的新剧，需满3分钟");
        taskDescs.put("5_2", "去看五部没看过的新剧，每部需满3分钟");
    }

    /**
     * Delivered on the main thread. Only the three listed message codes trigger a fresh fetch; all
     * others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message msg) {
        // 收到这些事件时重新拉取任务信息
        if (msg.what == 2000003 ||
                msg.what == 6000001 ||
                msg.what == 6000004) {
            requestTaskInfo();
        }
    }

    // --- 签到逻辑 ---
    public final void doSign() {
        // Without sign-in tasks there is nothing to complete, so the click does nothing.
        if (taskList.size() == 0) {
            return;
        }
        // The index is signDay minus one, floored at 0. For example, signDay 4 picks
        // taskList.get(3), the fourth sign-in task in server order, and signDay 0 or 1 picks the
        // first.
        int findIdx = signDayCount - 1;
        if (findIdx <= 0) {
            findIdx = 0;
        }
        SDA_TaskBean task = taskList.get(findIdx);
        // Reports the chosen task's type and markIdx as finished. A failed call is only logged.
        addDisposable(DramaRemoteRepository.getInstance()
                .finishTask(task.taskType, task.markIdx)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basePackageBean -> {
                    if (basePackageBean.success) {
                        // The flags are updated locally right away, and the reward dialog receives
                        // the task that was completed. The refetch that follows then replaces
                        // these values with the server's.
                        hasSignedToday = true;
                        continuousSignDays++;
                        // 领取成功，弹出奖励弹窗
                        TaskRewardDialog mTaskRewardDialog = new TaskRewardDialog(getContext(), task);
                        mTaskRewardDialog.show();
                        requestTaskInfo();
                        // Also asks the shared task manager to refresh after a successful sign-in.
                        TaskManager.getInstance().refresh();
                    } else {
                        // If the server refuses, its message is shown and no local state changes.
                        ToastUtil.show(basePackageBean.message);
                    }
                }, err -> {
                    LogUtil.logError("SDA_menberTaskFinishTaskAction ==== " + err.getLocalizedMessage());
                }));
    }

}
