/*
 * Stand-in for xUtils 2's com.lidroid.xutils.ViewUtils (the library is not served by any
 * registry): sets the @ViewInject fields of an activity or a view holder to their views and wires
 * the @OnClick methods as click listeners, by reflection.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    /** Looks the views up in the activity's content view. */
    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Looks the views up under view; handler holds the annotated fields and methods. */
    public static void inject(final Object handler, View view) {
        // Only @ViewInject and @OnClick are handled here; xUtils 2 also injects resources
        // (@ResInject), preferences (@PreferenceInject) and other events such as @OnLongClick.
        for (Class<?> type = handler.getClass(); type != null && type != Object.class
                && type != Activity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view.findViewById(viewInject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (final Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(handler, v);
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e.getCause());
                            }
                        }
                    });
                }
            }
        }
    }
}
