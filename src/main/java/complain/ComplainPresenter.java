package complain;

import com.seldeno.next.common.callback.BasePresenter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.pushmessage.CleanMessageDao;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Complaint options and, for the first option (a function does not work), the function options. A chosen
 * option opens the feedback page with its type: the option's position plus one.
 */
public class ComplainPresenter extends BasePresenter<ComplainView> {
    private List<String> complainList;
    private List<String> functionList;

    public void initComplainList() {
        complainList = new ArrayList<>(Arrays.asList(CleanAppApplication.getInstance().getResources().getStringArray(R.array.complain_option_list)));
        functionList = new ArrayList<>(Arrays.asList(CleanAppApplication.getInstance().getResources().getStringArray(R.array.complain_function_list)));
    }

    public List<String> getComplainList() {
        return complainList;
    }

    public List<String> getFunctionList() {
        return functionList;
    }

    public void handleComplainOptionEvent(int position) {
        if (baseViewer == null || complainList == null || position < 0 || position >= complainList.size()) {
            return;
        }
        if (position == 0) {
            baseViewer.changeToComplainFunctionList();
        } else {
            baseViewer.startFeedBackActivity(position + 1, complainList.get(position));
        }
    }

    public void handleComplainFunctionOptionEvent(int position) {
        if (baseViewer == null || functionList == null || position < 0 || position >= functionList.size()) {
            return;
        }
        baseViewer.startFeedBackActivity(1, functionList.get(position));
    }

    public void handleClickContactServiceEvent() {
        if (baseViewer != null) {
            baseViewer.startPhoneCallActivity(CleanAppApplication.getInstance().getString(R.string.complain_service_tel));
        }
    }

    /** The replies to the user's feedback arrive as messages; the unread ones make the red dot. */
    public void requestFeedbackList() {
        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_complain_feedback_unread_count", CleanMessageDao.getSingleton().countAllUnReadMessage());
        if (baseViewer != null) {
            baseViewer.refreshUnreadRedDot();
        }
    }
}
