package plancatalog;

/**
 * The catalog of the app's special plans, one per process.
 */
public final class PlanCatalog {

    private static PlanCatalog instance;

    private PlanCatalog() {
    }

    public static synchronized PlanCatalog getInstance() {
        if (instance == null) {
            instance = new PlanCatalog();
        }
        return instance;
    }
}
