// Stand-in for the one-tap carrier login SDK's security set-up (not served, obfuscated name): its native guard is
// not shipped here, so there is nothing to set up.
package b8;

public class SecurityInit {
    public static void init() {
    }
}
