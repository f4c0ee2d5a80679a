package app.billing;

/** BillingActivity's companion object; it holds nothing. */
public final class BillingCompanion {
}
