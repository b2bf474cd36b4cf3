/*
 * Keeps one ModelCreator instance per DAO class in a static map, so that DAOs reading rows can
 * build entities through a registered creator instead of a plain constructor. registerCreator
 * creates the creator reflectively once for each DAO class, and getModelCreator returns that
 * instance or null.
 */
package com.telink.bluetooth.storage;

import com.telink.bluetooth.storage.entity.IEntity;

import de.greenrobot.dao.AbstractDao;

import java.util.HashMap;
import java.util.Map;

/**
 * model creator register management
 */
public final class ModelCreatorFactory {
    private final static Map<Class<? extends AbstractDao>, ModelCreator<? extends IEntity>> CREATOR = new HashMap<>();

    public static void registerCreator(Class<? extends AbstractDao> daoClass, Class<? extends ModelCreator<? extends IEntity>> modelCreator) {
        // A second registration for the same DAO class is ignored, so the first creator stays.
        if (!CREATOR.containsKey(daoClass)) {
            try {
                ModelCreator creator = modelCreator.newInstance();
                CREATOR.put(daoClass, creator);
            } catch (IllegalAccessException | InstantiationException e) {
                // When instantiation fails, nothing is stored, getModelCreator returns null and
                // the DAOs fall back to the entity constructor.
                e.printStackTrace();
            }
        }
    }

    public static <T> ModelCreator<T> getModelCreator(Class<? extends AbstractDao> daoClass) {
        if (CREATOR.containsKey(daoClass)) {
            return (ModelCreator<T>) CREATOR.get(daoClass);
        }
        return null;
    }
}
