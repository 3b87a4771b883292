/*
 * Defines a version 1 greenDAO schema with an ads entity and a rate entity, and runs the
 * generator. Beans go to one package and DAOs to another, under the folder named by the first
 * argument. Without an argument, args[0] throws before anything is written.
 */
import java.io.File;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * Generates the greenDAO beans and DAOs that com.unity3d.player.db uses into the folder given as
 * the only argument. Run by the build before compile.
 */
public class DaoSchema {
    public static void main(String[] args) throws Exception {
        // The schema version is written into the generated code, where it tells an old database
        // from a new one after the entities change.
        Schema schema = new Schema(1, "com.unity3d.player.db.bean");
        schema.setDefaultJavaPackageDao("com.unity3d.player.db.dao");

        Entity ads = schema.addEntity("AdsDb");
        ads.addIdProperty();
        ads.addStringProperty("adid");
        ads.addStringProperty("adtype");
        ads.addStringProperty("adtitle");
        ads.addStringProperty("adcontent");
        // notNull gives these fields primitive int, boolean and long types in the beans; the
        // fields without it stay nullable objects.
        ads.addIntProperty("adweight").notNull();
        ads.addBooleanProperty("isForce").notNull();
        ads.addBooleanProperty("isEc").notNull();
        ads.addStringProperty("iconUrl");
        ads.addStringProperty("bigUrl");
        ads.addBooleanProperty("isClicked").notNull();
        ads.addLongProperty("pickTime").notNull();
        ads.addIntProperty("showTimes").notNull();
        ads.addStringProperty("adurl");

        Entity rate = schema.addEntity("RateDb");
        rate.addIdProperty();
        rate.addBooleanProperty("mIsRated").notNull();
        rate.addIntProperty("mQuitTimes").notNull();

        // The output folder is created first because the generator writes into it and fails when
        // it is absent.
        new File(args[0]).mkdirs();
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
