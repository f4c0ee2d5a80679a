package app.billing;

/** Whether the "noads" subscription is bought, as BillingListener last found it. */
public enum PurchaseResult {
   NotChecked,
   Yes,
   Not,
   LoadingError
}
