/*
 * Thin static wrappers that pass each null, property-initialization and equality check straight to
 * the Kotlin runtime's Intrinsics, so Java callers throw the same exceptions and messages that
 * Kotlin code would.
 */
package util;

import kotlin.jvm.internal.Intrinsics;

/* Kotlin-style null and equality checks used by the decompiled Java code. */
public final class Checks {
    /**
     * The constructor is private because the class only holds static helpers and is never
     * instantiated.
     */
    private Checks() {
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterNotNull(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
