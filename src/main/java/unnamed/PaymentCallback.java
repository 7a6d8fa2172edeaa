package unnamed;

/** 支付回调: onSuccess 为下单或支付未完成 (已提示用户), onResult 为支付完成, 带支付结果去服务端核实. */
public interface PaymentCallback {
    void onSuccess();

    void onResult(String result);
}
