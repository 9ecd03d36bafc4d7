package complain;

import com.seldeno.next.common.callback.BaseViewer;

/**
 * The complaint screen as its presenter drives it.
 */
public interface ComplainView extends BaseViewer {

    /** Fades the list over to the function options. */
    void changeToComplainFunctionList();

    /** Shows the count of unread feedback replies stored under clean_complain_feedback_unread_count. */
    void refreshUnreadRedDot();

    void startFeedBackActivity(int feedbackType, String selectName);

    void startPhoneCallActivity(String serviceTel);
}
