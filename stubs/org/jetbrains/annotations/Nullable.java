// Stand-in for the annotation library's @Nullable (the maker's library, not rebuilt): a marker with no behaviour.
package org.jetbrains.annotations;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
