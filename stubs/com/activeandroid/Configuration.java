/* Stand-in for ActiveAndroid (not served by any registry): the context, database name and model classes to use. */
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {

    public static final String DATABASE_NAME = "remote.db";
    /** Asset holding the schema and seed rows, run once when the database is created. */
    public static final String SQL_ASSET = "remote.sql";

    private final Context context;
    private final List<Class<?>> modelClasses;

    private Configuration(Context context, List<Class<?>> modelClasses) {
        this.context = context;
        this.modelClasses = modelClasses;
    }

    public Context getContext() {
        return context;
    }

    public List<Class<?>> getModelClasses() {
        return modelClasses;
    }

    public static class Builder {
        private final Context context;
        private final List<Class<?>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addModelClasses(Class<?>... classes) {
            modelClasses.addAll(Arrays.asList(classes));
            return this;
        }

        public Configuration create() {
            return new Configuration(context, modelClasses);
        }
    }
}
