package deviceid;

public interface DeviceIdCallback {
    void onSuccess(String devIdentify);

    void onFailure(Exception e);
}
