package android.databinding;

/**
 * What newer data binding libraries hold and the bindings call: unboxing that gives the default
 * value for null.
 */
public class DynamicUtil {

    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
