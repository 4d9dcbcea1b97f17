/*
 * Robolectric tests of the feedback, help, agreement, about and share screens. Each test builds a
 * screen with start, taps its views and checks what comes out: Snackbar texts, toasts, dialogs,
 * started intents, loaded WebView pages or stored preferences. collectTexts and snackbarTexts walk
 * the view tree depth-first to gather the text shown. setUp runs TestSupport.reset and loads the
 * configs through WelecomeInterface before any screen is built.
 */
package com.xierbazi.yaokongqi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.InterfaceManager.WelecomeInterface;
import com.vallerix.net.net.common.vo.LoginVO;
import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.activity.AboutActivity;
import com.vallerix.ykqjlds.activity.FeedbackActivity;
import com.vallerix.ykqjlds.activity.HelpActivity;
import com.vallerix.ykqjlds.activity.ShareActivity;
import com.vallerix.ykqjlds.activity.UserAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, help, user agreement / privacy, about and share. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        WelecomeInterface.loadConfigs();
    }

    /**
     * Builds and fully sets up the screen from the given intent; the one-argument form uses an
     * intent that names only the component, with no extras.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Walks depth-first and returns early on any view that is not VISIBLE, so neither it nor any
     * of its children are collected.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The texts of the Snackbars on screen. */
    private static List<String> snackbars(Activity activity) {
        // Idles the main looper first so Snackbars shown through posted messages are in the view
        // tree before it is searched.
        TestSupport.idle();
        List<String> texts = new ArrayList<>();
        snackbarTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void snackbarTexts(View view, List<String> out) {
        // Matches by the Material snackbar_text id anywhere under the decor view; visibility is
        // not checked here.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) snackbarTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void feedbackShowsTheFirstFailureThenSubmits() {
        FeedbackActivity activity = start(FeedbackActivity.class);
        View commit = activity.findViewById(R.id.btCommit);
        EditText phone = activity.findViewById(R.id.etPhone);
        // The remark field is a container, and its first child is the EditText that gets typed
        // into.
        EditText content = (EditText) ((ViewGroup) activity.findViewById(R.id.etRemark)).getChildAt(0);

        // The checks run in order and only the first failure is shown: an empty phone gives the
        // one message "请输入手机号码", "12345" is rejected as malformed, and content of only spaces
        // counts as empty.
        commit.performClick();
        assertEquals(Collections.singletonList("请输入手机号码"), snackbars(activity));
        phone.setText("12345");
        commit.performClick();
        assertTrue(snackbars(activity).contains("请输入正确的手机号码"));
        phone.setText("13812345678");
        content.setText("   ");
        commit.performClick();
        assertTrue(snackbars(activity).contains("请输入反馈内容"));

        content.setText("空调遥控器找不到");
        commit.performClick();
        // Valid input shows a progress dialog with "提交中..." and the screen is not finished yet.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        List<String> shown = new ArrayList<>();
        collectTexts(progress.getWindow().getDecorView(), shown);
        assertTrue(shown.contains("提交中..."));
        assertFalse(activity.isFinishing());
        // Advancing the main looper by 2.1 seconds is enough for the submit to complete: the
        // success toast appears, the dialog closes and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpShowsTitleAndTextWithoutBanner() {
        HelpActivity activity = start(HelpActivity.class);
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("使用帮助"));
        assertTrue(texts.stream().anyMatch(t -> t.contains("红外发射器")));
        // The help screen adds no views to its ad container.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adLinearLayout)).getChildCount());
    }

    /**
     * The "type" extra picks the page: 1 the bundled user agreement, 2 the online privacy policy,
     * 3 the combined page with agree and reject buttons.
     */
    private static UserAgreementActivity agreement(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class).putExtra("type", type);
        return start(UserAgreementActivity.class, intent);
    }

    @Test
    public void agreementAndPrivacyLoadTheirPagesWithTheBridge() throws Exception {
        UserAgreementActivity user = agreement(1);
        WebView web = user.findViewById(R.id.webView);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, user.findViewById(R.id.llBottom).getVisibility());
        // The WebView gets a JavaScript interface named "DuanZiObject" that returns the app name,
        // company name and contact number to the page.
        UserAgreementActivity.AppInfoBridge bridge = (UserAgreementActivity.AppInfoBridge) shadowOf(web).getJavascriptInterface("DuanZiObject");
        assertEquals("万能遥控器", bridge.getAppName());
        assertEquals("示例科技有限公司", bridge.getCompanyName());
        assertEquals("10000", bridge.getKeFuQQ());

        UserAgreementActivity privacy = agreement(2);
        // The privacy page is loaded from a remote address, with the same three values passed as
        // the n, gs and qq query parameters.
        assertEquals("https://docs.example/privacy_policy.html?n=万能遥控器&gs=示例科技有限公司&qq=10000",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void combinedAgreementAgreeStoresConsentAndRejectOnlyCloses() {
        UserAgreementActivity agree = agreement(3);
        assertEquals("file:///android_asset/user_agreement_and_privacy_policy.html",
                shadowOf((WebView) agree.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, agree.findViewById(R.id.llBottom).getVisibility());
        // Agreeing stores isFirstLoad as false, starts MainActivity and finishes.
        agree.findViewById(R.id.btCommit).performClick();
        assertEquals(false, SharePreferenceUtils.get("isFirstLoad", true));
        assertEquals(MainActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agree.isFinishing());

        // The flag is set back to true so the reject case starts as a first launch; rejecting only
        // finishes, starting nothing and leaving the flag unchanged.
        SharePreferenceUtils.put("isFirstLoad", true);
        UserAgreementActivity reject = agreement(3);
        reject.findViewById(R.id.btReject).performClick();
        assertTrue(reject.isFinishing());
        assertNull(shadowOf(reject).getNextStartedActivity());
        assertEquals(true, SharePreferenceUtils.get("isFirstLoad", true));
    }

    @Test
    public void aboutShowsNameVersionAndAsksForLoginOnAccountCards() {
        AboutActivity activity = start(AboutActivity.class);
        assertEquals("万能遥控器", activity.binding.tvAppName.getText().toString());
        assertEquals("V1.0", activity.binding.tvVersion.getText().toString());
        // The update card shows the Snackbar "当前已是最新版本".
        activity.binding.cardUpdate.performClick();
        assertTrue(snackbars(activity).contains("当前已是最新版本"));

        for (View card : new View[]{activity.binding.cardLayout, activity.binding.cardMergeFeature}) {
            // The toast shadow is reset for each card, so each assertion sees only the toast from
            // that card's click.
            ShadowToast.reset();
            card.performClick();
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        // Neither account card opens a dialog when the user is not logged in.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareShowsTheDownloadQrCodeAndSendsTheUrl() throws Exception {
        ShareActivity activity = start(ShareActivity.class);
        // The ImageView's bitmap is copied into an int array and decoded with the ZXing QR reader;
        // it must hold the download link.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals("https://example.com/download/remote.apk", decoded);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
        // The centre pixel of the QR matches the centre of the app icon, which shows the icon is
        // drawn over the middle of the code.
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), qr.getPixel(w / 2, h / 2));

        // Share sends a plain-text ACTION_SEND intent whose text is the download link.
        activity.findViewById(R.id.btShare).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://example.com/download/remote.apk", send.getStringExtra(Intent.EXTRA_TEXT));

        // With login data set (an empty map, an empty string, an empty list), the shared text
        // becomes just the app name.
        CacheUtils.setLoginData(new LoginVO(new HashMap<>(), "", Collections.emptyList()));
        activity.findViewById(R.id.btShare).performClick();
        assertEquals("万能遥控器", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
