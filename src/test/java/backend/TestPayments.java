package backend;

/**
 * For tests only: has the backend stand-in create its orders paid, as if the payment had reached it, and back.
 */
public final class TestPayments {
    private TestPayments() {
    }

    public static void setPaid(boolean paid) {
        Backend.paid = paid;
    }
}
