package tuple;

/**
 * Three values read as public fields; the first is a mode.
 */
public class Triple<A, B, C> {
    public final A mode;
    public final B second;
    public final C third;

    public Triple(A mode, B second, C third) {
        this.mode = mode;
        this.second = second;
        this.third = third;
    }
}
