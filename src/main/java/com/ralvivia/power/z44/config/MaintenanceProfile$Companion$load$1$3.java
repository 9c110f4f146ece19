/*
 * Captures the generic type List<MaintenanceProfile> so that Gson can deserialize the list.
 */
package com.ralvivia.power.z44.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MaintenanceProfile$Companion$load$1$3 extends TypeToken<List<MaintenanceProfile>> {}
