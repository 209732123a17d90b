/*
 * Serves two roles chosen by what target holds: as an ObservableOnSubscribe it turns a
 * SearchPageFragment's input text into search request fields, and as an Action it reports an
 * authorization result on a MainActivity. subscribe() writes searchType, sortOrder, searchValue
 * and changed only when success is false, then emits one empty list either way. run() initializes
 * the AuthSession when authorization succeeded and it is not yet initialized, shows the pay dialog
 * otherwise, and toasts the outcome.
 */
package app.handlers;

import android.text.TextUtils;

import app.auth.AuthSession;
import app.movies.SearchInputAdapter;
import app.text.TextConverter;
import com.luckyhk.tv.R;
import com.renbevia.MainActivity;
import com.utils.AppMain;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class SearchAuthTask implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Action {
    /**
     * Cast to SearchPageFragment in subscribe() and to MainActivity in run(), so each instance
     * must be used only in the role matching its target.
     */
    public final Object target;
    public final boolean success;

    public SearchAuthTask(Object obj, boolean result) {
        this.target = obj;
        this.success = result;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        SearchPageFragment searchFragment = (SearchPageFragment) this.target;
        if (!this.success) {
            String inputText = searchFragment.searchInput.getText().toString();
            if (inputText.length() > 0) {
                boolean hasChinese;
                String specialFiltered = TextConverter.convert(inputText);
                // Any character in the CJK ideograph range marks the text as Chinese, giving
                // searchType 1; otherwise searchType is 2.
                Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");
                hasChinese = chinesePattern.matcher(specialFiltered).find();  //判断inputText是否为中文

                if (hasChinese) {
                    searchFragment.searchRequest.searchType = 1;
                } else {
                    searchFragment.searchRequest.searchType = 2;
                }
                char[] chars = specialFiltered.toCharArray();
                int len = chars.length;
                StringBuilder sb = new StringBuilder();
                // Each character found in adapter.names is swapped for the subtitle at the same
                // index when one exists, then lowercased. Example: names[0] "A" with subtitles[0]
                // "x" turns "AB" into "xb".
                for (int i = 0; i < len; i++) {
                    String s = String.valueOf(chars[i]);
                    SearchInputAdapter adapter = searchFragment.inputAdapter;
                    if (!TextUtils.isEmpty(s) && adapter.subtitles != null) {
                        int count = adapter.getItemCount();
                        for (int j = 0; j < count; j++) {
                            if (adapter.names[j].equals(s)) {
                                if (adapter.subtitles.length > j) {
                                    s = adapter.subtitles[j];
                                }
                                break;
                            }
                        }
                    }
                    String output = s.toLowerCase();
                    sb.append(output);
                }
                specialFiltered = sb.toString();
                searchFragment.searchRequest.sortOrder = 2;
                searchFragment.searchRequest.searchValue = specialFiltered;
                searchFragment.searchRequest.changed = true;
            } else {
                // Empty input clears searchValue but still flags the request as changed.
                searchFragment.searchRequest.sortOrder = 2;
                searchFragment.searchRequest.searchType = 2;
                searchFragment.searchRequest.searchValue = null;
                searchFragment.searchRequest.changed = true;
            }
        }
        emitter.onNext(new ArrayList());
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) target;
        boolean authStatus = success;
        AuthSession authSession = app.vod.sync.AppSession.getInstance();
        // authStatus only mirrors success here and picks the toast text.
        if (authStatus) {
            if (!authSession.isInitialized()) {
                authSession.init(activity, false);
            }
            authStatus = true;
        } else {
            app.dialog.PayDialog.showPayDialog(activity);
            authStatus = false;
        }
        int id = authStatus ? R.string.authorization_successful : R.string.authorization_failed;
        AppMain.showToast(activity.getString(id));
    }
}
