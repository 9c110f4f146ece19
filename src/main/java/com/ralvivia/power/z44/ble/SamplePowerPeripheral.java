/*
 * Builds a fixed sample generator for display as a single instance. Its static initialiser fills
 * in the name, power and engine profiles, zero engine hours and an all-zero address. It also
 * builds a maintenance schedule from the engine profile's templates.
 */
package com.ralvivia.power.z44.ble;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.config.MaintenanceProfile;
import com.ralvivia.power.z44.engine.EngineProfile;
import com.ralvivia.power.z44.engine.EngineProfiles;
import com.ralvivia.power.z44.engine.MaintenanceSpec;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.engine.PowerProfiles;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import app.maintenance.entity.Maintenance;
import util.DateUtils;

/**
 * サンプル表示用の発電機
 */
final public class SamplePowerPeripheral extends PowerPeripheral {
    public static final SamplePowerPeripheral INSTANCE = new SamplePowerPeripheral();

    static {
        INSTANCE.setDeviceName(ResourceHelperKt.stringRes(R.string.label_sample_generator_name));

        // Takes the first supported power profile, then finds the engine profile whose name equals
        // that profile's engine unit name. If none matches, an exception is thrown during class
        // initialisation, and the class then fails to initialise.
        PowerProfile samplePower = PowerProfiles.INSTANCE.getSupports().get(0);
        EngineProfile powerEngine = EngineProfiles.INSTANCE.getValues()
                .stream().filter(el -> Objects.equals( samplePower.getEngineUnitName(),el.getName()))
                .findFirst()
                .orElseThrow(() -> new NoSuchElementException("Collection contains no element matching the predicate."));

        PowerPeripheral peripheral = INSTANCE;
        peripheral.setPowerProfile(samplePower);
        peripheral.setEngineProfile(powerEngine);
        peripheral.setEngineHours(0);

        peripheral.setProductName(ResourceHelperKt.stringRes(R.string.label_sample_generator_name));
        peripheral.setDeviceAddress("00:00:00:00:00:00");

        List<Maintenance> maintenances = new ArrayList<>();
        // Each maintenance template becomes one Maintenance entry, copying the self-service flag,
        // item, operation and order.
        for(MaintenanceProfile template : powerEngine.getMaintenances()){
            Maintenance maintenance = new Maintenance();
            maintenance.isSelfDo = template.getBySelf();
            maintenance.setItem(template.getItem());
            maintenance.setOperate(template.getOperate());
            maintenance.order = template.getOrder();

            MaintenanceSpec.Limit every = template.getEvery();
            // The conditional yields the hours unchanged on both branches, so nextHour equals the
            // interval. For example, an interval of every 50 hours gives nextHour 50 on a sample
            // with 0 engine hours.
            maintenance.nextHour = every.getHours() == 0 ? 0 : every.getHours();
            // A zero month interval leaves no due date; otherwise the date counts from now. For
            // example, 6 months gives a date six months after this class is first initialised.
            maintenance.nextDate = (every.getMonths() == 0 ? null : DateUtils.add(
                    new Date(), Calendar.MONTH, every.getMonths()
            ));
            maintenances.add(maintenance);
        }
        peripheral.setMaintenances(maintenances);
    }

    private SamplePowerPeripheral(){}
}
