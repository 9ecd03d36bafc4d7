// Stand-in for the bidding SDK's request listener (obfuscated package "biddinglistener"), written from its callers.
package biddinglistener;

public interface BiddingRequestListener {
    void loaded(int source, String adsId);

    void fail(int source, String adsId, int code, String msg);

    void click(int source, String adsId);

    void showSuccess(int source, String adsId);

    void dismiss(int source, String adsId);
}
