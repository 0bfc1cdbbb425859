// Stand-in for the OAID library the second program calls (not served): the answer of an id lookup.
package deviceid;

public interface DeviceIdCallback {
    void onSuccess(String devIdentify);

    void onFailure(Exception e);
}
