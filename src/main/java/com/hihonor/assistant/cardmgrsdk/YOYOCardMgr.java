/*
 * Holds one lazily created instance that loads the card ability classes listed in
 * BuildConfig.SERVICE by reflection and hands them out by interface type. The constructor fills
 * mCardAbility index by index, and getInstance returns the holder's instance, which is created
 * when Instance is first loaded. Each get*Service method returns the first stored ability that
 * implements the requested interface, or empty. init passes the application context to every
 * stored ability.
 */
package com.hihonor.assistant.cardmgrsdk;

import android.content.Context;

import com.hihonor.assistant.cardmgr.utils.LogUtil;
import com.hihonor.assistant.cardmgrsdk.ability.ICardAbility;
import com.hihonor.assistant.cardmgrsdk.ability.ICardSenderAbility;
import com.hihonor.assistant.cardmgrsdk.ability.IPromoteCardAbility;
import com.hihonor.assistant.cardmgrsdk.ability.IRecommendAbility;
import com.hihonor.assistant.cardmgrsdk.ability.IYOYOCardDisplay;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

/**
 * YOYOCard Mgr
 *
 */
public class YOYOCardMgr {
    private static final String TAG = "YOYOCardMgr";
    /**
     * Same length as BuildConfig.SERVICE; a slot stays null when its class is not an ICardAbility
     * or when loading stopped before reaching it.
     */
    private ICardAbility[] mCardAbility;

    public static final class Instance {
        /**
         * The JVM initializes this field once, on first access to Instance, which gives lazy
         * creation without explicit locking.
         */
        private static final YOYOCardMgr HOLDER = new YOYOCardMgr();

        private Instance() {
        }
    }

    private YOYOCardMgr() {
        try {
            final String[] service = BuildConfig.SERVICE;
            this.mCardAbility = new ICardAbility[service.length];
            for (int i = 0; i < this.mCardAbility.length; i++) {
                Class<?> serviceClass = Class.forName(service[i]);
                Constructor<?> possibleEmptyConstructor = serviceClass.getDeclaredConstructor();
                // Lets a private no-argument constructor be used as well.
                possibleEmptyConstructor.setAccessible(true);
                Object instance = possibleEmptyConstructor.newInstance();
                if (instance instanceof ICardAbility) {
                    this.mCardAbility[i] = (ICardAbility) instance;
                } else {
                    LogUtil.logError(TAG, "cant set ability instance,you may set wrong channel");
                }
            }
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            // Any of these exceptions ends the loop, so this slot and every later slot stay null.
            LogUtil.logError(TAG, "cant new card ability you may reference wrong channel");
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // Example: SERVICE has one entry, so the array has length 1; if that class cannot be
            // found, slot 0 stays null and every get*Service method returns empty.
            LogUtil.logError(TAG, "cant find card ability you may reference wrong channel");
        }
    }

    public static YOYOCardMgr getInstance() {
        return YOYOCardMgr.Instance.HOLDER;
    }

    /**
     * The order of BuildConfig.SERVICE decides which ability is returned when several implement
     * the same interface.
     */
    public Optional<IYOYOCardDisplay> getDisplayService() {
        return Optional.ofNullable(mCardAbility)
                .flatMap(abilitys -> Arrays.stream(this.mCardAbility)
                        .filter(Objects::nonNull)
                        .filter(ability -> ability instanceof IYOYOCardDisplay)
                        .findFirst().map(ability -> (IYOYOCardDisplay) ability));
    }

    /**
     * Null slots are skipped here too, since instanceof is false for null.
     */
    public Optional<IPromoteCardAbility> getPromoteService() {
        return Optional.ofNullable(mCardAbility)
                .flatMap(abilitys -> Arrays.stream(this.mCardAbility)
                        .filter(ability -> ability instanceof IPromoteCardAbility).findFirst()
                        .map(ability -> (IPromoteCardAbility) ability));
    }

    public Optional<IRecommendAbility> getRecommendService() {
        return Optional.ofNullable(mCardAbility)
                .flatMap(abilitys -> Arrays.stream(this.mCardAbility)
                        .filter(Objects::nonNull)
                        .filter(ability -> ability instanceof IRecommendAbility).findFirst()
                        .map(ability -> (IRecommendAbility) ability));
    }

    public Optional<ICardSenderAbility> getSenderService() {
        return Optional.ofNullable(mCardAbility)
                .flatMap(abilitys -> Arrays.stream(this.mCardAbility)
                        .filter(Objects::nonNull)
                        .filter(ability -> ability instanceof ICardSenderAbility)
                        .findFirst().map(ability -> (ICardSenderAbility) ability));
    }


    /**
     * A null context is logged and nothing is initialised; otherwise each ability receives the
     * application context rather than the given one.
     */
    public void init(Context context) {
        if (context == null) {
            LogUtil.logError(TAG, " init context is null");
            return;
        }
        // map is used only for its side effect, and its result is discarded.
        Optional.ofNullable(mCardAbility).map(abilitys -> {
            Arrays.stream(mCardAbility).filter(Objects::nonNull).forEach(ability -> {
                // The error is caught per ability, so one whose dependencies are absent does not
                // stop the others from initialising.
                try {
                    ability.init(context.getApplicationContext());
                } catch (NoClassDefFoundError e) {
                    LogUtil.logError(TAG, "cant init  cause some class  not Define or Found "
                            + ability);
                }
            });
            return abilitys;
        });
    }
}
