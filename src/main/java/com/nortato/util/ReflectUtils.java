/*
 * Creates a presenter for a view object by reading generic type arguments through reflection.
 * createPresenter finds the class in the target's hierarchy that directly declares a
 * BaseContracts.Lifecycle interface. It takes the presenter class from that class's superclass
 * type arguments, then the callback class from the presenter's own superclass type arguments. Both
 * are instantiated with their no-arg constructors, and the presenter is attached to the target.
 */
package com.nortato.util;

import com.nortato.base.contract.BaseContracts;
import com.nortato.base.presenter.BasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtils {

    /**
     * Only the direct superclass's type arguments are read, and the first one assignable to type
     * wins. Example: for class A extends B<P, V>, findTypeArgument(A, X) returns P if P is an X,
     * else V if V is, else null. Each argument must be a plain class, or the cast throws
     * ClassCastException.
     */
    public static <T> Class<T> findTypeArgument(Class<?> owner, Class<?> type) {
        final Type superclass = owner.getGenericSuperclass();
        if (superclass == null || !(superclass instanceof ParameterizedType)) {
            return null;
        }

        final ParameterizedType parameterizedType = (ParameterizedType) superclass;
        final Type[] arguments = parameterizedType.getActualTypeArguments();

        for (Type argument : arguments) {
            Class t = (Class) argument;
            if (type.isAssignableFrom(t)) {
                return t;
            }
        }

        return null;
    }

    /**
     * Walks up the superclasses until one directly declares an interface assignable to target.
     * createPresenter calls it only for a Lifecycle instance, so some class in the chain declares
     * such an interface.
     */
    private static Class<?> findInterfaceOwner(Class<?> owner, Class<?> target) {
        final Class<?>[] interfaces = owner.getInterfaces();
        for (Class<?> anInterface : interfaces) {
            if (target.isAssignableFrom(anInterface)) {
                return owner;
            }
        }
        return findInterfaceOwner(owner.getSuperclass(), target);
    }

    public static <T> T createPresenter(Object target) {
        if (target instanceof BaseContracts.Lifecycle) {
            try {
                Class<?> lifecycleOwner = findInterfaceOwner(target.getClass(), BaseContracts.Lifecycle.class);
                Class presenterCls = findTypeArgument(lifecycleOwner, BaseContracts.Marker.class);
                Class callbackCls = findTypeArgument(presenterCls, BaseContracts.Callback.class);

                // Any reflection failure, including a null class passed on from findTypeArgument,
                // is caught and ends in the RuntimeException below, so this method never returns
                // null.
                BasePresenter presenter = (BasePresenter) presenterCls.newInstance();
                // The presenter receives the target view and a new callback instance before it is
                // returned.
                presenter.attach(target, callbackCls.newInstance());
                return (T) presenter;
            } catch (Exception e) {
                e.printStackTrace();
            }

            throw new RuntimeException("instance of presenter fail\n" +
                    " Remind presenter need to extends XBasePresenter");
        } else {
            throw new RuntimeException("no implement XContract.BaseView");
        }
    }
}
