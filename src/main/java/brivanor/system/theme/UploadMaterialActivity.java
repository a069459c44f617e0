/*
 * Screen with a submit button and a return button. Submit opens a mail composer through
 * ACTION_SENDTO with a fixed mailto recipient, subject and instruction text; return finishes the
 * activity.
 */
package brivanor.system.theme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.DeviceUtils;

public class UploadMaterialActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_material);

		initViews();
	}

	private void initViews() {
		DeviceUtils.setStatusBar(getWindow(), findViewById(R.id.status_bar));

		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMail();
			}
		});

		findViewById(R.id.layout_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void sendMail() {
		// If no app handles the mailto intent, startActivity throws ActivityNotFoundException; the
		// catch logs it and the screen stays open.
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:materials@theme.example"));
			intent.putExtra(Intent.EXTRA_SUBJECT, "upload wallpaper material");
			intent.putExtra(Intent.EXTRA_TEXT, "please post the material in the email attachment,and send the email to review@theme.example,we will review your material and publish it on the app");
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
