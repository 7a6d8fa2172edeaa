package unnamed;

/** Payment callback: onSuccess when ordering or payment did not complete (the user has been told), onResult when payment completed, with the result to verify with the server. */
public interface PaymentCallback {
    /**
     * Also called when the server does not save the order and payment never starts.
     */
    void onSuccess();

    void onResult(String result);
}
