/*
 * Scans QR codes with the camera view and turns each one into a search through the presenter's
 * service. Every code read cancels the previous lookup and subscribes to fetchLabel with success
 * and error actions that receive the presenter, and the error action also receives the raw code.
 * The activity serves as the presenter's NavigationView. submitQrCode sends a QR-code SearchEvent
 * and submitLegacyCode sends a LegacyCodeEvent, both to the shared rules engine.
 */
package io.calvaza.app.activities.search;

import android.os.Bundle;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.event.search.LegacyCodeEvent;
import io.calvaza.android.rulesengine.engine.event.search.SearchEvent;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.app.activities.HeaderActivity;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.modules.tours.ServiceFactory;
import io.calvaza.app.mvp.presenter.search.QrCodeSearchPresenter;
import io.calvaza.app.domain.view.common.NavigationView;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.views.camera.QrCodeCameraView;
import io.calvaza.app.views.drawer.DrawerListeners;

@OrientationLocker.OrientationLocked
public class PoiQrCodeSearchActivity extends HeaderActivity implements NavigationView {

    /**
     * The engine is fetched once, when the activity object is built, and is reused for both kinds
     * of dispatch.
     */
    private final RulesEngine2 rulesEngine = RulesHolder.getRules();
    private QrCodeSearchPresenter qrCodePresenter;

    /**
     * The listener reads qrCodePresenter each time a code arrives, not when the listener is built,
     * so it picks up the presenter assigned in onCreate.
     */
    private final QrCodeCameraView.CameraListener cameraListener = new QrCodeCameraView.CameraListener() {
        @Override
        public final void onCodeRead(String code) {
            QrCodeSearchPresenter presenter = qrCodePresenter;
            // Each read code starts a new search and cancels the previous one. Only the latest
            // subscription is stored and cancelled in onDestroy.
            presenter.subscription.unsubscribe();
            presenter.subscription = presenter.service.fetchLabel(presenter.tourId, code)
                    .subscribe(new QrCodeSearchPresenter.SearchSuccessAction(presenter),
                            new QrCodeSearchPresenter.SearchErrorAction(presenter, code));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poi_qrcode_search);

        final QrCodeCameraView qrCamera = (QrCodeCameraView) findViewById(R.id.qr_camera_view);
        // The listener is attached before the presenter is created. This works only because
        // onCodeRead looks up the presenter field at call time.
        qrCamera.setCameraListener(cameraListener);

        // The tour id comes from an intent extra and scopes every fetchLabel lookup.
        qrCodePresenter = new QrCodeSearchPresenter(
                this,
                ServiceFactory.createServices(),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever lookup was started last, so its actions do not run after the activity
        // is destroyed.
        qrCodePresenter.subscription.unsubscribe();
    }

    @Override
    public final void submitQrCode(String code) {
        // Sends the scanned code to the rules engine as a search of type QR_CODE.
        rulesEngine.dispatch(SearchEvent.create(code, SearchType.QR_CODE));
    }

    @Override
    public final void submitLegacyCode(String code) {
        // Sends the scanned code as a LegacyCodeEvent instead of a typed search.
        rulesEngine.dispatch(LegacyCodeEvent.create(code));
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        // Every header property is given as a template key under the QR-code search screen prefix.
        return ScreenViewFactory.createScreenView(
                new NotificationCard.NotificationCardBuilder()
                        .backgroundImage("template.mobile2.search.qrcode.screen.header.background.image")
                        .backgroundColor("template.mobile2.search.qrcode.screen.header.background.color")
                        .leftButton("template.mobile2.search.qrcode.screen.header.button.left.type", "template.mobile2.search.qrcode.screen.header.button.left.image")
                        .titleContent("template.mobile2.search.qrcode.screen.header.title.text.content")
                        .titleStyle("template.mobile2.search.qrcode.screen.header.title.text.style")
                        .subjectContent("template.mobile2.search.qrcode.screen.header.subject.text.content")
                        .subjectStyle("template.mobile2.search.qrcode.screen.header.subject.text.style")
                        .build()
        );
    }
}
