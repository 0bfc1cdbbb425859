// Stand-in for the native log library's marker of methods called from native code (not served, obfuscated name).
package f;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AgreementClickListener {
}
