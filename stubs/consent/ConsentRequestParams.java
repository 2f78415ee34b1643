// Stand-in for Google's User Messaging Platform ConsentRequestParameters (UMP is not served): only the members this app calls.
package consent;

public class ConsentRequestParams {
    public final boolean tagForUnderAgeOfConsent;

    public ConsentRequestParams(Builder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class Builder {
        public boolean tagForUnderAgeOfConsent;
    }
}
