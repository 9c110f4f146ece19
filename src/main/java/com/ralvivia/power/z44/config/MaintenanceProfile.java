/*
 * Describes one maintenance rule as read from a bundled JSON asset and looks up its notification
 * texts. Companion.load parses a whole asset into a list of these rules with Gson, which fills
 * fields by name, except that isSelfDo and messageCode map onto bySelf and messageCodes. To fetch
 * a message title or content, the code builds a key from messages, service, a caller-given code
 * and the section. It asks remote config for that key first and falls back to string resources.
 */
package com.ralvivia.power.z44.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.engine.MaintenanceSpec.Item;
import com.ralvivia.power.z44.engine.MaintenanceSpec.Limit;
import com.ralvivia.power.z44.engine.MaintenanceSpec.Operate;
import com.ralvivia.power.z44.utils.RemoteConfigHelper;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import util.StringUtils;

public final class MaintenanceProfile {
    public static final Companion Companion = new Companion();
    private static final String MEG_ERROR_TYPE = "service";
    @SerializedName("isSelfDo")
    private boolean bySelf;
    public Limit every;
    private Limit first;
    public Item item;
    /**
     * Filled from the JSON key messageCode and holds the codes for near-due and overdue push
     * messages.
     */
    @SerializedName("messageCode")
    private MessageCodes messageCodes;
    public Operate operate;
    private int order;

    public static final class MessageCodes {
        private String pushNearDue;
        public String pushOverdue;

        public final String getPushNearDue() {
            return this.pushNearDue;
        }

        public final String getPushOverdue() {
            return this.pushOverdue;
        }

        public final void setPushNearDue(String str) {
            this.pushNearDue = str;
        }

        public final void setPushOverdue(String str) {
            this.pushOverdue = str;
        }
    }

    private final String getMessageInternal(String str, String str2) {
        // Key parts run messages, service, the code, then the section; getMessageTitle and
        // getMessageContent pass title or content, the same words as the section constants in
        // ConstantsKt.
        String joinWithUnderscore = StringUtils.joinWithUnderscore(new String[]{ConstantsKt.MSG_KEY_PREFIX, MEG_ERROR_TYPE, str, str2});
        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.INSTANCE;
        String message = remoteConfigHelper.getMessage(joinWithUnderscore);
        // Remote config overrides the bundled string resource
        return message == null ? ResourceHelperKt.stringRes(joinWithUnderscore) : message;
    }

    public final boolean getBySelf() {
        return this.bySelf;
    }

    public final Limit getEvery() {
        return this.every;
    }

    public final Limit getFirst() {
        return this.first;
    }

    public final Item getItem() {
        return this.item;
    }

    public final MessageCodes getMessageCodes() {
        return this.messageCodes;
    }

    public final String getMessageContent(String str) {
        return getMessageInternal(str, "content");
    }

    public final String getMessageTitle(String str) {
        return getMessageInternal(str, "title");
    }

    public final Operate getOperate() {
        return this.operate;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setBySelf(boolean z) {
        this.bySelf = z;
    }

    public final void setEvery(Limit limit) {
        this.every = limit;
    }

    public final void setFirst(Limit limit) {
        this.first = limit;
    }

    public final void setItem(Item item2) {
        this.item = item2;
    }

    public final void setMessageCodes(MessageCodes messageCodes2) {
        this.messageCodes = messageCodes2;
    }

    public final void setOperate(Operate operate2) {
        this.operate = operate2;
    }

    public final void setOrder(int i) {
        this.order = i;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Strips every hyphen before calling Item.valueOf, so a JSON string A-B looks up AB; a
         * name with no matching constant makes valueOf fail, and the whole load fails with it.
         */
        private static final Item load$lambda$2$lambda$0(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            String asString = jsonElement.getAsString();
            return Item.valueOf(asString.replace("-", ""));
        }

        private static final Item load$lambda$2$lambda$1(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            String asString = jsonElement.getAsString();
            return Item.valueOf(asString.replace("-", ""));
        }

        public final List<MaintenanceProfile> load(String str) {
            // try-with-resources closes the reader, and with it the asset stream, both on success
            // and on failure.
            try (InputStreamReader inputStreamReader = new InputStreamReader(HondaPowerAppKt.getApp().getAssets().open(str))) {
                // Gson uses the Item adapter for every Item-typed field; the TypeToken subclass
                // supplies the full List<MaintenanceProfile> type, which a plain class literal
                // would lose to erasure.
                Object fromJson = new GsonBuilder()
                        .registerTypeAdapter(Item.class, (JsonDeserializer<Item>) (json, typeOfT, context) -> load$lambda$2$lambda$0(json, typeOfT, context))
                        .registerTypeAdapter(Item.class, (JsonDeserializer<Item>) (json, typeOfT, context) -> load$lambda$2$lambda$1(json, typeOfT, context))
                        .create().fromJson(inputStreamReader, new MaintenanceProfile$Companion$load$1$3().getType());
                // An empty asset gives null here rather than an empty list.
                return (List) fromJson;
            } catch (IOException e) {
                // An IOException, such as one from a missing asset, leaves load undeclared and
                // unwrapped, so callers such as GeneratorConfigLoader need no throws clause.
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and the cast is erased, so the
            // original checked exception is thrown as it is; the RuntimeException return type
            // exists only so that callers can write throw.
            throw (T) thrown;
        }
    }
}
