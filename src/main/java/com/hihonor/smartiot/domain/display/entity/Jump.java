/*
 * Describes what happens when part of a card is tapped: the parts of an Android Intent (action,
 * URI, package and class names), an extra JSON string, a minimal version code and app package
 * name, an optional FlatBall, and an optional nested Jump held as firstJump. The class is
 * Parcelable so it can be passed between processes; writeToParcel and the two readers handle the
 * ten fields in one fixed order. WidgetM and Capsule use it for their tap targets.
 */
package com.hihonor.smartiot.domain.display.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Jump类，描述跳转信息
 *
 * 用于描述在不同点击卡片的情况下需要传到框架的对应点击参数
 *
 */
@Keep
public class Jump implements Parcelable {
    /**
     * 名称
     */
    private String name;
    /**
     * Android OS中Intent的action
     */
    private String action;
    /**
     * Android OS中Intent的uri
     */
    private String uri;
    /**
     * Intent的包名
     */
    private String packageName;

    /**
     *Intent 的类名
     */
    private String className;

    /**
     * 卡片extra json串
     */
    private String extra;

    /**
     * FlatBall信息
     */
    private FlatBall flatBall;
    /**
     * 最低版本号
     */
    private String minimalVersionCode;
    /**
     * 应用包名
     */
    private String appPackageName;
    /**
     * 首个跳转信息
     */
    private Jump firstJump;

    /**
     * Every field starts as null; the setters fill them in.
     */
    public Jump() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them. Strings and the two nested objects
     * are interleaved, so flatBall comes seventh and firstJump last, and any change here must also
     * be made in writeToParcel and readFromParcel.
     */
    public Jump(Parcel in) {
        name = in.readString();
        action = in.readString();
        uri = in.readString();
        packageName = in.readString();
        className = in.readString();
        extra = in.readString();
        // The class loader lets Parcel find FlatBall's CREATOR; a null written for a missing
        // FlatBall reads back as null.
        flatBall = in.readParcelable(FlatBall.class.getClassLoader());
        minimalVersionCode = in.readString();
        appPackageName = in.readString();
        // Reading firstJump re-enters this constructor through CREATOR, so a chain of nested jumps
        // is rebuilt one level per call.
        firstJump = in.readParcelable(Jump.class.getClassLoader());
    }

    public static final Creator<Jump> CREATOR = new Creator<Jump>() {
        @Override
        public Jump createFromParcel(Parcel in) {
            return new Jump(in);
        }

        @Override
        public Jump[] newArray(int size) {
            return new Jump[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because neither this object nor its nested parcelables write file descriptors.
        return 0;
    }

    /**
     * 获取action
     *
     * @return action
     */
    public String getAction() {
        return action;
    }

    /**
     * 获取appPackageName
     *
     * @return appPackageName
     */
    public String getAppPackageName() {
        return appPackageName;
    }

    /**
     * 获取className
     *
     * @return className
     */
    public String getClassName() {
        return className;
    }

    /**
     * 获取extra
     *
     * @return extra
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 获取firstJump
     *
     * @return firstJump
     */
    public Jump getFirstJump() {
        return firstJump;
    }

    /**
     * 获取flatBall
     *
     * @return flatBall
     */
    public FlatBall getFlatBall() {
        return flatBall;
    }

    /**
     * 获取minimalVersionCode
     *
     * @return minimalVersionCode
     */
    public String getMinimalVersionCode() {
        return minimalVersionCode;
    }

    /**
     * 获取name
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 获取packageName
     *
     * @return packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取uri
     *
     * @return uri
     */
    public String getUri() {
        return uri;
    }

    /**
     * 从Parcel读取数据，填充当前Jump实体类
     *
     * @param in parcel
     */
    public void readFromParcel(Parcel in) {
        // Performs the same reads as the Parcel constructor, in the same order, applied to this
        // existing object.
        name = in.readString();
        action = in.readString();
        uri = in.readString();
        packageName = in.readString();
        className = in.readString();
        extra = in.readString();
        flatBall = in.readParcelable(FlatBall.class.getClassLoader());
        minimalVersionCode = in.readString();
        appPackageName = in.readString();
        firstJump = in.readParcelable(Jump.class.getClassLoader());
    }

    /**
     * 设置action
     *
     * @param action action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 设置appPackageName
     *
     * @param appPackageName appPackageName
     */
    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * 设置className
     *
     * @param className className
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * 设置extra
     *
     * @param extra extra
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 设置firstJump
     *
     * @param firstJump firstJump
     */
    public void setFirstJump(Jump firstJump) {
        this.firstJump = firstJump;
    }

    /**
     * 设置flatBall
     *
     * @param flatBall flatBall
     */
    public void setFlatBall(FlatBall flatBall) {
        this.flatBall = flatBall;
    }

    /**
     * 设置minimalVersionCode
     *
     * @param minimalVersionCode minimalVersionCode
     */
    public void setMinimalVersionCode(String minimalVersionCode) {
        this.minimalVersionCode = minimalVersionCode;
    }

    /**
     * 设置name
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置packageName
     *
     * @param packageName packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置uri
     *
     * @param uri uri
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(action);
        dest.writeString(uri);
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeString(extra);
        // writeParcelable records the object's class name before its contents, and writes a null
        // marker when flatBall is unset, which readParcelable turns back into null.
        dest.writeParcelable(flatBall, flags);
        dest.writeString(minimalVersionCode);
        dest.writeString(appPackageName);
        // Recurses into the nested Jump, which in turn writes its own firstJump. The chain must
        // end in null, because a Jump that leads back to itself would recurse without end.
        dest.writeParcelable(firstJump, flags);
    }
}
