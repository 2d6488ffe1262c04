/*
 * Checks small base-library helpers on Robolectric's emulated device: DeviceHelper's version and
 * device checks, TrainingTarget's type mapping and sync payload, and FrConnectivityService's Wi-Fi
 * rule. Each test changes shadowed Build, package manager, UiModeManager or ConnectivityManager
 * state and then reads the helper's answer.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaredrummler.android.device.DeviceName;

import de.garnotix.fitnessraum_android_base.helper.DaggerBridge;
import de.garnotix.fitnessraum_android_base.helper.DeviceHelper;
import de.garnotix.fitnessraum_android_base.models.TrainingTarget;
import de.garnotix.fitnessraum_android_base.models.TrainingTargetType;
import de.garnotix.fitnessraum_android_base.service.FrConnectivityService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceHelperAnswersForTheAppAndDevice() {
        // Version name with version code in brackets, then OS release with SDK level 35. minSDK is
        // an at-least check, true for 35 and false for 36.
        assertEquals("1.0 (1)", DeviceHelper.getFullAppVersion());
        assertEquals("15 (35)", DeviceHelper.getOsVersion());
        ShadowBuild.setModel("fr-1");
        assertEquals(DeviceName.getDeviceName() + " - fr-1", DeviceHelper.getDeviceModel());
        assertTrue(DeviceHelper.minSDK(35));
        assertFalse(DeviceHelper.minSDK(36));

        // The flag is flipped on the live ApplicationInfo, and isDebuggable follows it both ways.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(DeviceHelper.isDebuggable(app));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(DeviceHelper.isDebuggable(app));

        // The manufacturer match is case-sensitive: the lower-case value is rejected and the
        // capitalised one accepted.
        ShadowBuild.setManufacturer("amazon");
        assertFalse(DeviceHelper.runsFireOs());
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(DeviceHelper.runsFireOs());

        assertFalse(DeviceHelper.isFireTV(app) || DeviceHelper.isTVDevice(app));
        // Both the system feature and the television UI mode are set before both checks turn true.
        // The test does not separate which check uses which signal.
        shadowOf(app.getPackageManager()).setSystemFeature("amazon.hardware.fire_tv", true);
        shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(DeviceHelper.isFireTV(app) && DeviceHelper.isTVDevice(app));
    }

    @Test
    public void trainingTargetMapsItsTypeAndSendsOnlyItsSyncFields() throws Exception {
        // A fresh target has no type. Setting the enum stores its lower-case string, which maps
        // back to the same enum.
        TrainingTarget target = new TrainingTarget();
        assertNull(target.getTrainingTargetType());
        target.setTrainingTargetType(TrainingTargetType.MINUTES);
        assertEquals("minutes", target.getType());
        assertEquals(TrainingTargetType.MINUTES, target.getTrainingTargetType());
        target.setValue(30);

        // Comparing sizes as well as names proves that getData writes exactly these six fields and
        // nothing more.
        List<String> fields = List.of("id", "checksum", "refId", "date", "value", "type");
        var data = new ObjectMapper().readTree(target.getData());
        assertEquals(fields.size(), data.size());
        fields.forEach(field -> assertTrue(field, data.has(field)));
        assertEquals("minutes", data.get("type").asText());
        assertEquals(30, data.get("value").asInt());
    }

    @Test
    public void connectivityCountsWifiOnlyWhenAsked() {
        FrConnectivityService connectivity = DaggerBridge.getConnectivityService();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // The default active network counts as connected but not as Wi-Fi, so requiring Wi-Fi
        // gives false.
        assertTrue(connectivity.isConnected(false));
        assertFalse(connectivity.isConnected(true));

        // After a connected TYPE_WIFI network is installed, the Wi-Fi-only check passes.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(connectivity.isConnected(true));
        // With no active network, even the check without Wi-Fi reports disconnected.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(connectivity.isConnected(false));
    }
}
