// Stand-in for the configuration of a third-party SDK started after the privacy agreement (not served, obfuscated name).
package k8;

public class SdkConfig {
    public boolean enabled;
}
