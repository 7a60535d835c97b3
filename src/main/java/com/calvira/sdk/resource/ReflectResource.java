/*
 * Looks up and loads resources by their name through a shared proxy context, and binds views and
 * click handlers to annotated fields and methods. getInstance keeps one static ProxyContextImpl.
 * The name-based lookups resolve a name to an id with Resources.getIdentifier on that proxy's
 * resources and package name, then load the resource with that id. getResourceId instead reads
 * values directly from the package's generated R class. The inject and injectEvent methods use
 * getWidgetView to find views by id name inside a given root view. They then set annotated fields,
 * or attach a dynamic proxy as the listener that calls an annotated method.
 */
package com.calvira.sdk.resource;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.RequiresApi;

import com.calvira.sdk.constant.XJConfig;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/***
 *  动态加载资源文件
 */
public class ReflectResource {

    /**
     * Rebuilt together with proxyContext whenever getInstance sees a new context, so callers
     * should not keep an instance across contexts.
     */
    private static ReflectResource mInstance;
    private ReflectResource(ProxyContextImpl resources) {
        proxyContext = resources;
    }

    /**
     * Static and set by the constructor, so each new instance replaces the proxy for every
     * existing holder of an older instance as well.
     */
    public static ProxyContextImpl proxyContext;

    public static ReflectResource getInstance(Context ctx) {
        // Rebuilds when there is no instance yet, when the proxy is null, or when ctx does not
        // equal the proxy's base context. Calling with alternating contexts therefore creates a
        // new proxy on each call.
        if (mInstance == null || proxyContext == null || (proxyContext != null && !ctx.equals(proxyContext.getBaseContext()))) {
            synchronized (ReflectResource.class) {
                ProxyContextImpl resources = new ProxyContextImpl(ctx, XJConfig.SOURCE_SWITCH);
                mInstance = new ReflectResource(resources);
            }
        }
        return mInstance;
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of this name and type exists in the
     * proxy's package. The same holds for all the other get...Id lookups below.
     */
    public int getLayoutId(String layoutId) {
        return proxyContext.getResources().getIdentifier(layoutId, "layout", proxyContext.getPackageName());
    }

    public View getLayoutView(String layoutId) {
        LayoutInflater inflater = (LayoutInflater) proxyContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root means the layout's root attributes are not applied to a parent. An unknown
        // name yields id 0, and getLayout throws Resources.NotFoundException.
        View layout = inflater.inflate(proxyContext.getResources().getLayout(getLayoutId(layoutId)), null);
        return layout;
    }

    public int getWidgetViewID(String widgetId) {
        return proxyContext.getResources().getIdentifier(widgetId, "id", proxyContext.getPackageName());
    }

    public View getWidgetView(View layout, String widgetId) {
        // Looks the id up by name first, so the view must belong to the inflated layout under this
        // root.
        return layout.findViewById(getWidgetViewID(widgetId));
    }

    public int getDrawableId(String drawbleId) {
        return proxyContext.getResources().getIdentifier(drawbleId, "drawable",
                proxyContext.getPackageName());
    }

    public int getStyleableId(String styleableId) {
        return proxyContext.getResources().getIdentifier(styleableId, "styleable",
                proxyContext.getPackageName());
    }

    public int getStyleId(String styleId) {
        return proxyContext.getResources().getIdentifier(styleId, "style", proxyContext.getPackageName());
    }

    /** 0 when the key is not found, as getIdentifier gives. */
    public int getStyleable(String key) {
        // Expects key to name a plain int styleable entry, such as an attribute index. Casting an
        // int[] entry here fails with ClassCastException.
        Object id = getResourceId(key, "styleable");
        return id == null ? 0 : (int) id;
    }

    public int[] getStyleableArray(String key) {
        // Returns null when the key or the R class is not found. The cast fails if the entry is a
        // single int.
        return (int[]) getResourceId(key, "styleable");
    }

    /**
     * Reads the generated constants by reflection, not through Resources. This is the only way to
     * reach styleable arrays, which getIdentifier cannot return.
     */
    private Object getResourceId(String key, String type) {

        String rCalssName = proxyContext.getPackageName() + ".R"; // package.R
        try {
            // Class.forName uses this class's loader, so the R class of the proxy's package name
            // must be loadable from it. Otherwise the exception is printed and null is returned.
            Class<?> R = Class.forName(rCalssName);
            Class<?>[] classes = R.getClasses(); // 内部类数组
            for (Class<?> clazz : classes) {
                String clazzName = clazz.getSimpleName();
                // The type must match the nested class's simple name exactly, for example
                // "styleable" for R.styleable.
                if (clazzName.equals(type)) {
                    Field[] fields = clazz.getFields();
                    for (Field field : fields) {
                        String fieldName = field.getName();
                        if (fieldName.equals(key)) {
                            System.out.println(fieldName);
                            // R fields are static, so a null receiver is used. The value is an
                            // Integer, or an int[] for array entries.
                            Object result = field.get(null);
                            return result;
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Drawable getDrawable(String drawbleId) {
        // An unknown name yields id 0, and getDrawable then throws Resources.NotFoundException.
        Drawable drawble = proxyContext.getResources().getDrawable(getDrawableId(drawbleId));
        return drawble;
    }

    public Drawable getDrawable(int drawbleId) {
        Drawable drawble = proxyContext.getResources().getDrawable(drawbleId);
        return drawble;
    }

    public int getStringId(String stringId) {
        return proxyContext.getResources().getIdentifier(stringId, "string", proxyContext.getPackageName());
    }

    public String getString(String stringId) {
        // Resolves the name against the proxy's package. An unmatched name gives id 0 and a
        // Resources.NotFoundException.
        String string = proxyContext.getResources().getString(getStringId(stringId));
        return string;
    }

    public String getString(int stringId) {
        String string = proxyContext.getResources().getString(stringId);
        return string;
    }

    public int getAnimId(String animId) {
        return proxyContext.getResources().getIdentifier(animId, "anim", proxyContext.getPackageName());
    }

    public XmlPullParser getAnimXml(String anim) {
        // getAnimation returns an XmlResourceParser positioned before the document. getAnim closes
        // it after parsing.
        XmlPullParser parser = proxyContext.getResources().getAnimation(getAnimId(anim));
        return parser;
    }

    public Animation getAnim(Context ctx, String animName) {
        XmlPullParser parser =getAnimXml(animName);
        // The AttributeSet is a live view of the parser, so each animation constructor reads the
        // attributes of the tag the parser is currently on.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        Animation animation = null;
        try {
            // An unknown tag throws a RuntimeException that is not caught here and propagates to
            // the caller. The finally block still closes the parser.
            animation = createAnimationFromXml(ctx, parser, null, attrs);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ((XmlResourceParser) parser).close();
        }
        return animation;
    }

    /**
     * Parses one nesting level, starting from the parser's current depth. It returns the last
     * animation created at that level. For <set><alpha/><scale/></set>, the top call at depth 0
     * meets <set> and creates the set. It then recurses at depth 1, where alpha and scale are
     * added to the set, and the recursion stops at </set>, whose depth of 1 is not greater than 1.
     * The top call then reaches END_DOCUMENT and returns the set.
     */
    private Animation createAnimationFromXml(Context context, XmlPullParser parser, AnimationSet parent, AttributeSet attrs) throws XmlPullParserException, IOException {
        Animation anim = null;

        int type;
        int depth = parser.getDepth();

        // The loop stops at the end tag that closes the entry depth, or at the end of the
        // document. End tags of deeper children are skipped because their depth is greater.
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            String  name = parser.getName();

            if (name.equals("set")) {
                anim = new AnimationSet(context, attrs);
                // The recursion consumes the set's children up to its own end tag, so the outer
                // loop resumes after </set>.
                createAnimationFromXml(context, parser, (AnimationSet)anim, attrs);
            } else if (name.equals("alpha")) {
                anim = new AlphaAnimation(context, attrs);
            } else if (name.equals("scale")) {
                anim = new ScaleAnimation(context, attrs);
            } else if (name.equals("rotate")) {
                anim = new RotateAnimation(context, attrs);
            } else if (name.equals("translate")) {
                anim = new TranslateAnimation(context, attrs);
            } else {
                throw new RuntimeException("Unknown animation name: " + parser.getName());
            }

            // Only nested calls have a parent. At the top level, several sibling tags overwrite
            // anim, and only the last one is returned.
            if (parent != null) {
                parent.addAnimation(anim);
            }
        }

        return anim;
    }

    public int getColorId(String name) {
        return proxyContext.getResources().getIdentifier(name, "color", proxyContext.getPackageName());
    }

    public int getColor(String colorId) {
        // An unmatched name gives id 0 and a Resources.NotFoundException.
        int color = proxyContext.getResources().getColor(getColorId(colorId));
        return color;
    }

    public int getColor(int colorId) {
        int color = proxyContext.getResources().getColor(colorId);
        return color;
    }

    public int getDimensId(String dimenName) {
        return proxyContext.getResources().getIdentifier(dimenName, "dimen", proxyContext.getPackageName());
    }
    public float getDimens(String dimenName) {
        // Returns the dimension already scaled to pixels for the proxy's display metrics, as a
        // float.
        return proxyContext.getResources().getDimension(getDimensId(dimenName));
    }

    public int getRawId(String rawId) {
        return proxyContext.getResources().getIdentifier(rawId, "raw", proxyContext.getPackageName());
    }

    public InputStream openRawResource(String fileName) {
        // The caller owns the returned stream and must close it.
        return proxyContext.getResources().openRawResource(getRawId(fileName));
    }

    /**
     * view注入
     */
    public void inject(View contentView, Object handler) {
        Class<?> clazz = handler.getClass();
        // Only fields declared on the handler's own class are scanned. Inherited fields are
        // ignored, which is what injectSuper adds.
        Field[] injectViewFields = clazz.getDeclaredFields();
        for (Field viewField : injectViewFields
                ) {
            Inject injectField = viewField.getAnnotation(Inject.class);
            if (injectField != null && !TextUtils.isEmpty(injectField.value())) {
                viewField.setAccessible(true);
                try {
                    // Each field receives whatever the id lookup finds, including when the name
                    // matches nothing in this view tree.
                    viewField.set(handler, getWidgetView(contentView, injectField.value()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * view注入，包含直接父类的字段
     */
    public void injectSuper(View contentView, Object handler) {
        Class<?> clazz = handler.getClass();
        List<Field> allFields = new ArrayList<Field>();
        Field[] injectViewFields = clazz.getDeclaredFields();
        allFields.addAll(Arrays.asList(injectViewFields));
        Class<?> superClazz = clazz.getSuperclass();
        if (superClazz != null) {
            // Adds only the direct superclass's declared fields. Fields from classes further up
            // the hierarchy are not injected.
            allFields.addAll(Arrays.asList(superClazz.getDeclaredFields()));
        }
        for (Field viewField : allFields
                ) {
            Inject injectField = viewField.getAnnotation(Inject.class);
            if (injectField != null && !TextUtils.isEmpty(injectField.value())) {
                viewField.setAccessible(true);
                try {
                    viewField.set(handler, getWidgetView(contentView, injectField.value()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * activity注入
     */
    public void inject(final Activity activity) {
        Class<? extends Activity> clazz = activity.getClass();
        Field[] fields = clazz.getDeclaredFields();
        // Searches the whole window through the decor view, so setContentView must have run before
        // this call.
        View decorView = activity.getWindow().getDecorView();
        for (Field field : fields
                ) {
            Inject injectField = field.getAnnotation(Inject.class);
            if (injectField != null && !TextUtils.isEmpty(injectField.value())) {
                field.setAccessible(true);
                try {
                    field.set(activity, getWidgetView(decorView, injectField.value()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注解事件注入，反射实现
     * activity event
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void injectEvent(final Activity activity) {
        Class<?> clazz = activity.getClass();
        Method[] methods = clazz.getDeclaredMethods();
        try {
            // Activity declares a public findViewById(int), so this lookup succeeds for any
            // Activity. A NoSuchMethodException would skip the whole loop.
            clazz.getMethod("findViewById", int.class);
            for (final Method method : methods
                    ) {
                if (method.isAnnotationPresent(OnClick.class)) {
                    OnClick onClick = method.getDeclaredAnnotation(OnClick.class);
                    String id = onClick.value();
                    View view = getWidgetView(activity.getWindow().getDecorView(), id);
                    // The listener setter name and listener interface come from the EventBase
                    // meta-annotation on OnClick, not from the annotated method.
                    EventBase eventBase = OnClick.class.getAnnotation(EventBase.class);
                    // builder: view.setontouch ontouchLister
                    String listenerSetter = eventBase.listenerSetter();
                    Class<?> listenerType = eventBase.listenerType();
                    // getMethod searches public methods of the view's runtime class, including
                    // inherited ones. A view without that setter throws, and the catch ends the
                    // loop.
                    Method setListener = view.getClass().getMethod(listenerSetter, listenerType);
                    ListenerInvocationHandler listenerInvocationHandler = new ListenerInvocationHandler(activity, method);
                    // java.lang.reflect.Proxy
                    // 代理被拦截的哪个类型的方法
                    Object proxyListener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[] {listenerType}, listenerInvocationHandler);
                    // view.setlistener(new OnClickListener())
                    setListener.invoke(view, proxyListener);
                }
            }
        }  catch (Exception e) {
            // A single try covers the whole loop, so the first failing method stops binding for
            // all methods after it.
            e.printStackTrace();
        }
    }

    /**
     * 注解事件注入，反射实现
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void injectEvent(View contentView, Object handler) {
        // Same binding as the activity version, but views are found under contentView and the
        // handler object is the target. There is no findViewById check first.
        Class<?> clazz = handler.getClass();
        Method[] methods = clazz.getDeclaredMethods();
        try {
            for (final Method method : methods
                    ) {
                if (method.isAnnotationPresent(OnClick.class)) {
                    OnClick onClick = method.getDeclaredAnnotation(OnClick.class);
                    String id = onClick.value();
                    View view = getWidgetView(contentView, id);
                    EventBase eventBase = OnClick.class.getAnnotation(EventBase.class);
                    // builder: view.setontouch ontouchLister
                    String listenerSetter = eventBase.listenerSetter();
                    Class<?> listenerType = eventBase.listenerType();
                    // A name that matches no view leaves view null, and the getClass call throws,
                    // stopping the remaining bindings.
                    Method setListener = view.getClass().getMethod(listenerSetter, listenerType);
                    ListenerInvocationHandler listenerInvocationHandler = new
                            ListenerInvocationHandler(handler, method);
                    // java.lang.reflect.Proxy
                    // 代理被拦截的哪个类型的方法
                    Object proxyListener = Proxy.newProxyInstance(listenerType.getClassLoader(), new
                            Class[] {listenerType}, listenerInvocationHandler);
                    // view.setlistener(new OnClickListener())
                    setListener.invoke(view, proxyListener);
                }
            }
        }  catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller gets no signal that some
            // handlers were not attached.
            e.printStackTrace();
        }
    }
}
