/*
 * Answers whether a parameter is required for a named method, using rules read from an XML asset.
 * checkIsMust() is the entry point. It validates its arguments, creates the one shared ParamCheck
 * under a class lock, and delegates to check(). The constructor runs XmlLoader(), which turns each
 * child element of the document root into a MethodBean mapping parameter names to a required flag.
 * The answer is false when no method or parameter matches, when the arguments are invalid, or when
 * loading failed.
 */
package com.calbedex.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads the parameter rules from the assets file once per process, trying again on later calls until
 * a load succeeds. The context of the first successful load is used, and later contexts are ignored.
 */
public class ParamCheck {
    private static final String TAG = "[divinng]ParamCheck";
    /**
     * This field is volatile so that the double-checked lock in checkIsMust() never gives another
     * thread the reference before the constructor's writes are visible.
     */
    private static volatile ParamCheck paramCheck = null;
    private static final String PARAM_CONFIG_PATH = "mgc_plugin/dlog/param_config.xml";

    /**
     * 检测该参数是否为必传
     *
     * @param context    上下文
     * @param methodName 接口名
     * @param keyName    参数变量名
     * @return 若为true则是必传参数
     */
    public static boolean checkIsMust(Context context, String methodName, String keyName) {
        // Invalid arguments count as "not required" rather than as an error, so the caller carries
        // on.
        if (context == null
                || TextUtils.isEmpty(methodName)
                || TextUtils.isEmpty(keyName)) {
            Log.e(TAG, "checkIsMust:传入的参数都不能为空");
            return false;
        }
        if (paramCheck == null) {
            synchronized (ParamCheck.class) {
                if (paramCheck == null) {
                    ParamCheck instance = new ParamCheck(context);
                    if (instance.methodsConfig == null) {
                        return false;
                    }
                    paramCheck = instance;
                }
            }
        }
        // paramCheck is set only once the XML has loaded.
        return paramCheck.check(methodName, keyName);
    }

    private boolean check(String methodName, String param) {
        boolean isMust = false;
        // The loop scans every entry without stopping, so the last case-insensitive match decides.
        // For example, if both "Login" and "login" appear in the file, a query for "LOGIN" takes
        // the flags of whichever comes later.
        for (int i = 0; i < methodsConfig.length; i++) {
            if (methodsConfig[i].getMethodName().equalsIgnoreCase(methodName)) {
                isMust = methodsConfig[i].searchParam(param);
            }
        }
        return isMust;
    }

    private ParamCheck() {
    }

    /**
     * Stays null until a parse finishes completely; checkIsMust() uses this as its test for a
     * successful load.
     */
    private MethodBean[] methodsConfig;

    private ParamCheck(Context context) {
        XmlLoader(context);
    }

    private void XmlLoader(Context context) {
        try {
            if (context == null) {
                Log.e(TAG, "XmlLoader: context cannot be null");
                return;
            }
            InputStream inputStream;
            inputStream = context.getResources().getAssets().open(PARAM_CONFIG_PATH);
            Document doc;
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                doc = db.parse(inputStream);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Element el = doc.getDocumentElement();
            NodeList list = el.getChildNodes();
            int count = 0;
            for (int i = 0; i < list.getLength(); i++) {
                // In DOM only element nodes return attributes, so this counts child elements and
                // skips the whitespace text between them. This first pass sizes the array.
                if (list.item(i).getAttributes() != null) {
                    count++;
                }
            }
            MethodBean[] methodBeans = new MethodBean[count];
            // j advances only for element nodes, which keeps methodBeans dense. With children
            // [text, element, text, element], the two elements land at indexes 0 and 1.
            for (int i = 0, j = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                NodeList method = node.getChildNodes();
                if (node.getAttributes() != null) {
                    MethodBean methodBean = new MethodBean();
                    // A missing name attribute makes getNamedItem return null, so getNodeValue
                    // throws NullPointerException. That exception is caught below and leaves
                    // methodsConfig unset.
                    String methodName = node.getAttributes().getNamedItem("name").getNodeValue();
                    methodBean.setMethodName(methodName);
                    for (int k = 0; k < method.getLength(); k++) {
                        Node param = method.item(k);
                        if (param.getAttributes() != null) {
                            String paramName = param.getAttributes().getNamedItem("name").getNodeValue();
                            String isMustStr = param.getAttributes().getNamedItem("ismust").getNodeValue();
                            // Only "true", in any letter case, marks a parameter as required.
                            // "TRUE" gives true, while "yes" or "1" give false.
                            methodBean.addParam(paramName, isMustStr.equalsIgnoreCase("true"));
                        }
                    }
                    methodBeans[j] = methodBean;
                    j++;
                }
            }
            methodsConfig = methodBeans;
            Log.i(TAG, "XmlLoader: 解析完成：" + methodsConfig.toString());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private static class MethodBean implements Serializable {
        @Override
        public String toString() {
            return "MethodBean{" +
                    "methodName='" + methodName + '\'' +
                    ", hashParams=" + hashParams +
                    '}';
        }

        private String methodName;
        private Hashtable<String, Boolean> hashParams = new Hashtable<>();

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }


        /**
         * Empty names are logged and dropped. A repeated name replaces the earlier flag, so the
         * last entry in the file wins.
         */
        public void addParam(String paramName, boolean isMust) {
            if (TextUtils.isEmpty(paramName)) {
                Log.e(TAG, "addParam: key竟然为空？？");
                return;
            }
            hashParams.put(paramName, isMust);
        }

        public boolean searchParam(String paramName) {
            boolean isMust = false;
            if (TextUtils.isEmpty(paramName)) {
                Log.e(TAG, "addParam: key竟然为空？？");
                return false;
            }
            try {
                // For an unknown name, get() returns null and unboxing it throws
                // NullPointerException. The empty catch keeps isMust false, so unlisted parameters
                // count as optional.
                isMust = hashParams.get(paramName);
            } catch (Exception e) {
            }
            return isMust;
        }

    }
}
