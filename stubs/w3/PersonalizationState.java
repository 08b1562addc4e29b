package w3;

/* Stand-in for Google Mobile Ads' publisher privacy personalization state. */
public enum PersonalizationState {
    DEFAULT
}
