/*
 * Shows the number of a call that has just ended, with the contact's name and photo from
 * RaltaRaManager and a native ad for slot "CLND". Call-back and message buttons each open the
 * system app and then close this screen, and a close button just closes it. Any NamedItem posted
 * on the EventBus also closes it.
 */
package brivanor.system.telephone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.generated.res.R;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.model.NamedItem;
import brivanor.system.wallpaper.ui.AbstractActivity;

import java.util.ArrayList;

public class CallerEndActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the starter supplies the number to show and act on.
     */
    public static final String PHONE_NUMBER = "phone_number";
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_call_receiver);
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        ImageView phoneHeadIv = (ImageView) findViewById(R.id.phoneHeadIv);
        TextView phoneNameTv = (TextView) findViewById(R.id.phoneNameTv);
        TextView phoneNumberTv = (TextView) findViewById(R.id.phoneNumberTv);
        findViewById(R.id.layout_close).setOnClickListener(this);
        findViewById(R.id.callBackRl).setOnClickListener(this);
        findViewById(R.id.layout_send_message).setOnClickListener(this);
        RaltaRaManager.getInstance();
        setPhotoOrDefault(phoneHeadIv, RaltaRaManager.getPhotoUri(phoneNumber));
        phoneNameTv.setText(RaltaRaManager.getDisplayCallName(phoneNumber));
        phoneNumberTv.setText(phoneNumber);
        // The ad is placed in the activity's whole decor view using the layout_native_callend
        // layout.
        NativeAdContainer nativeAdContainer = new NativeAdContainer(getWindow().getDecorView(), new NativeAdContainer.AdListener()  {
            @Override
            public int getLayoutResId() {
                return R.layout.layout_native_callend;
            }
        });
        ArrayList<AdKey> list = new ArrayList<>();
        // The Facebook key is added only when AdConfig allows it for "CLND" (default true); the
        // AdMob and MoPub keys always follow in that order.
        if (AdConfig.getFacebookEnabled("CLND", true)) {
            list.add(new AdKey("facebook", "CLND", "FACEBOOK_PLACEMENT_ID_CLND"));
        }
        list.add(new AdKey("admob", "ADMOB_AD_UNIT_ID_CLND"));
        list.add(new AdKey("mopub", ""));
        nativeAdContainer.setAds(list);
        nativeAdContainer.startLoading();
        registerEventBus();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.callBackRl) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            intent.setData(Uri.parse("tel:" + this.phoneNumber));
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.layout_close) {
            finish();
        } else if (view.getId() == R.id.layout_send_message) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SENDTO);
            // An smsto URI with an empty sms_body opens a blank message addressed to the number.
            intent.setData(Uri.parse("smsto:" + this.phoneNumber));
            intent.putExtra("sms_body", "");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Falls back to img_photo_default when the URI is null or when setImageURI throws.
     */
    private void setPhotoOrDefault(ImageView photoImageView, Uri photoUri) {
        if (photoUri == null) {
            photoImageView.setImageResource(R.drawable.img_photo_default);
        } else {
            try {
                photoImageView.setImageURI(photoUri);
            } catch (Exception e) {
                photoImageView.setImageResource(R.drawable.img_photo_default);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NamedItem namedItem) {
        finish();
    }
}
