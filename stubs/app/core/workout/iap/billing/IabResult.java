// Stand-in for the in-app billing v3 helper library (IabHelper and its types; Google Play's billing service is not
// reachable here, so setup fails and nothing is ever bought): only the members this app calls.
package app.core.workout.iap.billing;

/** The outcome of a billing operation: the response code (0 is OK) and a message. */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message + " (response: " + response + ")";
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
