package androidx.constraintlayout.core;

/**
 * The app's helper for its enums kept as ints: the enum constants are 1..n (0 stands for null), so a
 * constant's ordinal is its value less one.
 */
public final class SolverVariable$Type$EnumUnboxingSharedUtility {

    private SolverVariable$Type$EnumUnboxingSharedUtility() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }

    public static boolean equals(int value, int other) {
        return value == other;
    }
}
