/*
 * Steadies fuel gauge readings. It keeps the last three levels and passes a new level to the
 * peripheral only when each neighbouring pair of readings agrees within the set margin.
 */
package com.ralvivia.power.z44.ble;

import java.util.LinkedList;

/**
 * 燃料計の値の安定化を判定する
 */
public final class FuelLevelStableMeter {
    private static final int POOL_SIZE = 3; // 安定判定をするために必要なプールサイズ
    private static final int STABLE_RATIO = 5; // 最新3件の残量安定判定のレートの振れ幅上限値
    private static final float MAX_FUEL_LEVEL = 19.2f; // 燃料タンクの最大値

    private final LinkedList<Float>valuePools;
    private final PowerPeripheral peripheral;

    public FuelLevelStableMeter(PowerPeripheral peripheral){
        this.valuePools = new LinkedList<>();
        this.peripheral = peripheral;
    }

    /**
     * Returns the accepted level, or -1 while the window is unstable. The first three calls only
     * fill the pool and return -1 even when the readings are steady, so a value comes back at the
     * fourth call at the earliest.
     */
    public float onUpdateMeter(float level){
        float reduceFuelLevel = -1f;
        if(this.valuePools.size() < POOL_SIZE) {
            this.valuePools.add(level);
        }else {
            this.valuePools.pollFirst();
            this.valuePools.offerLast(level);
            boolean isStableProfile = true;
            for(int index = 1; index < POOL_SIZE;index++ ) {
                // Each level becomes a percentage of the 19.2 maximum. For example, 9.6 and 10.5
                // give 50% and about 54.7%, a gap of 4.7 points, which is within the limit of 5.
                float prevSlideLevel = this.valuePools.get(index - 1).floatValue() / MAX_FUEL_LEVEL * 100f;
                float currentSlideLevel = this.valuePools.get(index).floatValue() / MAX_FUEL_LEVEL * 100f;
                float diff = Math.abs(prevSlideLevel - currentSlideLevel);
                if( diff > STABLE_RATIO) {
                    isStableProfile = false;
                    break;
                }
            }
            if(isStableProfile){
                this.peripheral.setFuelLevel(level);
                reduceFuelLevel = level;
            }
        }
        return reduceFuelLevel;
    }

    static public final Companion Companion = new Companion();
    static final public class Companion {

    }
}
