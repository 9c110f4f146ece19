/*
 * Base of every command sent to the engine controller. Each subclass fixes a command kind, an
 * optional CAN ID and an optional function code, and getParam packs them into the outgoing 14-byte
 * block. The Companion exposes the list of status queries.
 */
package com.ralvivia.power.z44.ble;

import com.ralvivia.power.z44.utils.ExtensionsKt;

import java.util.Arrays;
import java.util.List;

/**
 * エンジンコントローラに送るコマンド
 */
abstract public class GeneratorDataRequest {
    static final public class Companion {
        public List<GeneratorDataRequest> getStatusGetCommands() {
            return statusGetCommands;
        }
    }
    public static final Companion Companion = new Companion();

    /**
     * Holds the eight status-query singletons. Arrays.asList gives a fixed-size list, so callers
     * of getStatusGetCommands cannot add or remove entries.
     */
    private static final List<GeneratorDataRequest> statusGetCommands = Arrays.asList(
        OutputSettingCommand.INSTANCE,
        InsufficientOilCommand.INSTANCE,
        ECUStatusCommand.INSTANCE,
        InvStatusCommand.INSTANCE,
        EngineHourCommand.INSTANCE,
        InvInfoCommand.INSTANCE,
        ECUInfoCommand.INSTANCE,
        ECUInfoETCCommand.INSTANCE
    );

    private final CommandJudgement commandJudgement;// 命令種別
    private final CanId canId;
    private final FunctionCommand functionCommand;

    GeneratorDataRequest(CommandJudgement commandJudgement, CanId canId, FunctionCommand functionCommand){
        this.commandJudgement = commandJudgement;
        this.canId = canId;
        this.functionCommand = functionCommand;
    }

    /**
     * Used by the status queries, which carry no function code.
     */
    GeneratorDataRequest(CommandJudgement commandJudgement, CanId canId){
        this(commandJudgement, canId, null);
    }

    /**
     * 命令種別
     */
    public enum CommandJudgement{
        DIAGNOSE((byte)0x01),
        STATUS((byte)0x02),
        /**
         * Start Notification
         */
        START_NOTIFICATION((byte)0x03),
        /**
         * Stop Notification
         */
        STOP_NOTIFICATION((byte)0x04);

        private final byte value;
        CommandJudgement(byte value) {
            this.value = value;
        }
        public byte getValue() {
            return value;
        }

        static public final Companion Companion = new Companion();
        static final public class Companion {
            /**
             * Returns null for an unknown byte instead of throwing.
             */
            public CommandJudgement parse(byte byteCode) {
                for(CommandJudgement el : CommandJudgement.values()){
                    if(el.getValue() == byteCode){
                        return el;
                    }
                }
                return null;
            }
        }
    }

    /**
     * エンジンコントローラへ送る14バイトのパラメータを生成する
     */
    public byte[]getParam(){
        // Byte 0 holds the command kind and byte 1 a flag or length. Bytes 4–5 hold the CAN ID,
        // and byte 6 with bytes 12–13 the function command; every other byte stays 0x00.
        byte[] parameters = new byte[14];
        for(int arrayIndex = 0;arrayIndex < 14;arrayIndex++) parameters[arrayIndex] = (byte)0x00;

        parameters[0] = commandJudgement.getValue();

        // 命令種別毎のパラメータ
        switch(commandJudgement) {
            case START_NOTIFICATION:
                parameters[1] = (byte)0x01;
                break;
            case STOP_NOTIFICATION:
                parameters[1] = 0x0;
                break;
            case STATUS:
            case DIAGNOSE:
                // STATUS and DIAGNOSE need a CAN ID. Byte 1 becomes 0x08, and the ID's high and
                // low bytes go into bytes 4 and 5; notification commands never write a CAN ID.
                if(canId == null) throw new IllegalArgumentException("Required value was null.");
                parameters[1] = (byte)0x08;
                /** CAN ID */
                parameters[4] = ExtensionsKt.getHighByte(canId.getValue());
                parameters[5] = ExtensionsKt.getLowByte(canId.getValue());
                break;
        }
        // Runs after the switch and only for FUNC_COMMAND, so a function command without its code
        // fails here. For example, EngineStopCommand yields 0x01, then 0x08, the CAN ID in bytes
        // 4–5, 0x40 at byte 6 and the STOP_ENGINE code in bytes 12–13.
        if(canId == CanId.FUNC_COMMAND) {
            /** 機能コマンド */
            if(functionCommand == null) throw new IllegalArgumentException("Required value was null.");
            parameters[6] = (byte)0x40;
            parameters[12] = ExtensionsKt.getHighByte(functionCommand.getValue());
            parameters[13] = ExtensionsKt.getLowByte(functionCommand.getValue());
        }
        return parameters;
    }
}
