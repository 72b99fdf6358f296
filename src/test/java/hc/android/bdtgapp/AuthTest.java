/*
 * Exercises the certification centre and its forms against the backend. It covers which rows show
 * for each user type, real-name certification, and title, practice, enterprise and qualification
 * certificates. A test logs in and opens the centre from the My tab, then fills a form and feeds
 * it a photo as an album or camera result. It submits, then returns the form's result to the
 * centre or reads the stored certificate back from the backend. Reviews are passed or refused
 * through the backend's admin call, and the centre is reopened each time because it reads the
 * statuses when it opens.
 */
package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import hc.android.bdtgapp.act.AttesActivity;
import hc.android.bdtgapp.act.MyAuthenticateActivity;
import hc.android.bdtgapp.act.TitleCertificationActivity;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.utils.SettingHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AppTest {

	private static MyAuthenticateActivity centre() {
		// The status reply fills every row's status text, hidden rows included, so a non-empty
		// text in the owner row (hidden for user type 3) means the reply has arrived.
		MyAuthenticateActivity centre = openedFromMyTab(R.id.my_rzll, MyAuthenticateActivity.class);
		waitFor(() -> !text(row(centre, R.id.include_auth_owner), R.id.tv_btn_no).isEmpty());
		return centre;
	}

	private static View row(Activity act, int includeId) {
		return act.findViewById(includeId);
	}

	/** The user picks a photo: from the album when album is set, else from the camera; it is uploaded. */
	private static void photo(Activity act, boolean album) throws Exception {
		// Uses the toast shown on a successful upload.
		photo(act, album, "图片上传成功");
	}

	/** As photo(act, album), the upload ending with the toast given. */
	private static void photo(Activity act, boolean album, String toast) throws Exception {
		// The photo dialog must already be open; the album row asks for content and the camera row
		// asks for a capture, and the request's action is checked to match.
		click(act, album ? R.id.linear_fromXC : R.id.linear_fromPS);
		IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
		Intent data = new Intent();
		if (album) {
			assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
			// An album result carries a file address, so an 8 by 8 PNG is written to the cache
			// directory and its address is returned as the data.
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			data.setData(Uri.fromFile(file));
		} else {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
			// A camera result carries the picture itself in the data extra.
			data.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		}
		// Cleared so that a toast with the same text, left over from an earlier upload, cannot end
		// the wait before this upload replies.
		ShadowToast.reset();
		shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, data);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void statusShowsTheRowsOfTheUserTypeAndTitleWaitsForRealName() {
		loggedIn("13800000021", "3");
		MyAuthenticateActivity centre = centre();
		assertEquals(View.VISIBLE, row(centre, R.id.include_auth_name).getVisibility());
		assertEquals(View.VISIBLE, row(centre, R.id.include_auth_job).getVisibility());
		assertEquals(View.VISIBLE, row(centre, R.id.include_auth_que).getVisibility());
		assertEquals(View.GONE, row(centre, R.id.include_auth_owner).getVisibility());
		assertEquals(View.GONE, row(centre, R.id.include_auth_qua).getVisibility());
		assertEquals("未认证", text(row(centre, R.id.include_auth_name), R.id.tv_btn_no));
		row(centre, R.id.include_auth_job).findViewById(R.id.tv_btn_go).performClick();
		assertEquals("请先通过实名认证", ShadowToast.getTextOfLatestToast());

		// A review with status 2 refuses the real-name certificate, and the reopened centre then
		// shows the row as rejected.
		backend("admin/review?mobile=13800000021&type=1&status=2");
		centre = centre();
		assertEquals("认证驳回", text(row(centre, R.id.include_auth_name), R.id.tv_btn_no));
		realNamePassed("13800000021");
		centre = centre();
		assertEquals("认证通过", text(row(centre, R.id.include_auth_name), R.id.tv_btn_no));
		row(centre, R.id.include_auth_job).findViewById(R.id.tv_btn_go).performClick();
		assertEquals(TitleCertificationActivity.class.getName(),
				shadowOf(centre).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Only the locally stored user type changes, while the account stays type 3 on the
		// backend, so the rows follow the stored setting: type 2 shows owner and qualification
		// rows instead of real name.
		SettingHelper.setUserType(RuntimeEnvironment.getApplication(), "2");
		centre = centre();
		assertEquals(View.GONE, row(centre, R.id.include_auth_name).getVisibility());
		assertEquals(View.VISIBLE, row(centre, R.id.include_auth_owner).getVisibility());
		assertEquals(View.VISIBLE, row(centre, R.id.include_auth_qua).getVisibility());
	}

	@Test
	public void realNameChecksItsFieldsUploadsBothPhotosAndIsShownReadOnlyOnceSent() throws Exception {
		loggedIn("13800000022", "3");
		MyAuthenticateActivity centre = centre();
		row(centre, R.id.include_auth_name).findViewById(R.id.tv_btn_go).performClick();
		AttesActivity attes = started(centre, AttesActivity.class);
		Intent request = lastRequest;
		click(attes, R.id.submit);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		// A name in Latin letters passes the empty check but is refused as not a real name.
		type(attes, R.id.et_real_name, "Zhang");
		// This number is refused by the screen's ID-number check, while the one typed later is
		// accepted.
		type(attes, R.id.et_card, "110105194912310021");
		click(attes, R.id.submit);
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		type(attes, R.id.et_real_name, "张三");
		click(attes, R.id.submit);
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		type(attes, R.id.et_card, "11010519491231002X");
		click(attes, R.id.submit);
		assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

		// The front photo comes from the album and the back one from the camera, so both result
		// paths are uploaded.
		click(attes, R.id.imv_zheng);
		photo(attes, true);
		click(attes, R.id.imv_fan);
		photo(attes, false);
		click(attes, R.id.submit);
		waitFor(attes::isFinishing);
		assertEquals("认证信息已上传", ShadowToast.getTextOfLatestToast());
		assertEquals(Constants.ATTES_TO_MYAUTH_RESULT_CODE, shadowOf(attes).getResultCode());
		returnResult(attes, centre, request);
		// Once the result is back, the centre shows the real-name row as under review.
		waitFor(() -> "认证中".equals(text(row(centre, R.id.include_auth_name), R.id.tv_btn_no)));

		backend("admin/review?mobile=13800000022&type=1&status=1");
		MyAuthenticateActivity passed = centre();
		row(passed, R.id.include_auth_name).findViewById(R.id.tv_btn_see).performClick();
		AttesActivity view = started(passed, AttesActivity.class);
		// Opened through the view button, the form loads the stored certificate and shows it with
		// the fields disabled and no submit button.
		waitFor(() -> "审核通过".equals(text(view.getWindow().getDecorView(), R.id.status)));
		assertEquals("张三", text(view.getWindow().getDecorView(), R.id.et_real_name));
		assertEquals("11010519491231002X", text(view.getWindow().getDecorView(), R.id.et_card));
		assertFalse(view.findViewById(R.id.et_card).isEnabled());
		assertEquals(View.GONE, view.findViewById(R.id.submit).getVisibility());
	}

	private static TitleCertificationActivity certificate(MyAuthenticateActivity centre, int rowId, boolean see) {
		// The view button opens the stored certificate; the go button opens an empty form to
		// submit.
		row(centre, rowId).findViewById(see ? R.id.tv_btn_see : R.id.tv_btn_go).performClick();
		return started(centre, TitleCertificationActivity.class);
	}

	private static void choose(TitleCertificationActivity act, int index) {
		// The spinner opens a dialog list, and the item at the given index is chosen from it.
		click(act, R.id.common_spinner);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	/** Adds the certificate's photo, then submits; the screen closes once the backend has it. */
	private static void photoAndSubmit(TitleCertificationActivity cert, boolean album) throws Exception {
		click(cert, R.id.fl_credentials);
		photo(cert, album);
		click(cert, R.id.submit);
		waitFor(cert::isFinishing);
	}

	private static JSONObject stored(String path) {
		// Reads the data object of the backend's reply for the account whose token is stored in
		// the settings.
		return backend(path + "?token=" + SettingHelper.getSessiontoken(RuntimeEnvironment.getApplication()))
				.optJSONObject("result").optJSONObject("data");
	}

	@Test
	public void titleCertificateOffersTheListNeedsNumberAndPhotoAndComesBackStored() throws Exception {
		loggedIn("13800000023", "3");
		realNamePassed("13800000023");
		MyAuthenticateActivity centre = centre();
		TitleCertificationActivity cert = certificate(centre, R.id.include_auth_job, false);
		Intent request = lastRequest;
		// The spinner's choices arrive from the backend with nothing on screen to wait on, so
		// settle gives them time to arrive before one is chosen.
		settle();
		choose(cert, 1);
		assertEquals("工程师", text(cert.getWindow().getDecorView(), R.id.common_spinner));
		click(cert, R.id.submit);
		assertEquals("请输入职称证书编号", ShadowToast.getTextOfLatestToast());
		type(cert, R.id.et_number, "ZC-2026-001");
		click(cert, R.id.submit);
		assertEquals("请上传证书照片", ShadowToast.getTextOfLatestToast());
		photoAndSubmit(cert, true);
		assertEquals(Constants.TITLECERT_TO_MYAUTH_RESULT_CODE, shadowOf(cert).getResultCode());
		returnResult(cert, centre, request);
		waitFor(() -> "认证中".equals(text(row(centre, R.id.include_auth_job), R.id.tv_btn_no)));

		TitleCertificationActivity again = certificate(centre, R.id.include_auth_job, true);
		waitFor(() -> "ZC-2026-001".equals(text(again.getWindow().getDecorView(), R.id.et_number)));
		assertEquals("工程师", text(again.getWindow().getDecorView(), R.id.common_spinner));
		// Reopened to view, the submitted certificate comes back with its number and choice, and a
		// resubmit button is shown.
		assertEquals(View.VISIBLE, again.findViewById(R.id.re_submit).getVisibility());
	}

	@Test
	public void refusedUploadEndsTheWaitWithAFailure() throws Exception {
		// An expired token makes the backend refuse the upload; the form is built directly with
		// the extras the centre would pass.
		SettingHelper.setSessiontoken(RuntimeEnvironment.getApplication(), "expired");
		TitleCertificationActivity cert = Robolectric.buildActivity(TitleCertificationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TitleCertificationActivity.class)
						.putExtra("type", "职称认证").putExtra("status", 0)).setup().get();
		settle();
		click(cert, R.id.fl_credentials);
		photo(cert, true, "图片上传失败");
		// After a refused upload, the progress dialog must be closed as well as the failure toast
		// shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void practiceCertificateIsSentWithTheChosenQualification() throws Exception {
		loggedIn("13800000025", "3");
		realNamePassed("13800000025");
		TitleCertificationActivity cert = certificate(centre(), R.id.include_auth_que, false);
		settle();
		choose(cert, 2);
		type(cert, R.id.et_number, "ZY-7");
		photoAndSubmit(cert, false);
		JSONObject stored = stored("my/getCr_zyzg");
		// The backend stores the label of the chosen qualification, not its index.
		assertEquals("一级注册结构工程师", stored.optString("zyzg"));
		assertEquals("ZY-7", stored.optString("code"));
	}

	@Test
	public void enterpriseIsShownReadOnlyAndQualificationSendsTheLevelValue() throws Exception {
		loggedIn("13800000024", "2");
		MyAuthenticateActivity centre = centre();
		TitleCertificationActivity company = certificate(centre, R.id.include_auth_owner, false);
		// The & in the company name must survive the submission and come back unchanged when the
		// certificate is shown.
		type(company, R.id.et_company_name, "城建&规划设计院");
		type(company, R.id.et_number, "91110000123456789X");
		photoAndSubmit(company, false);

		// A review of type 4 passes the enterprise certificate.
		backend("admin/review?mobile=13800000024&type=4&status=1");
		centre = centre();
		TitleCertificationActivity shown = certificate(centre, R.id.include_auth_owner, true);
		waitFor(() -> "认证通过".equals(text(shown.getWindow().getDecorView(), R.id.status)));
		assertEquals("城建&规划设计院", text(shown.getWindow().getDecorView(), R.id.et_company_name));
		assertFalse(shown.findViewById(R.id.et_number).isEnabled());

		TitleCertificationActivity qua = certificate(centre, R.id.include_auth_qua, false);
		settle();
		choose(qua, 1);
		type(qua, R.id.et_number, "A-001");
		type(qua, R.id.et_validity, "2030-12-31");
		photoAndSubmit(qua, true);
		JSONObject stored = stored("my/getCr_zzrz");
		// Choosing index 1 stores the level value 2, and the validity date is stored under
		// valibleTime.
		assertEquals("2", stored.optString("level"));
		assertEquals("2030-12-31", stored.optString("valibleTime"));
	}
}
