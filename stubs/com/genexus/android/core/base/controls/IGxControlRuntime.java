// Stand-in for the app runtime (not in this repository): the runtime's access to a control's properties and
// methods. A method that the control does not handle in callMethod is reached by name among its public methods,
// as name(List) with the arguments or as name(); a name it does not have is logged and ignored.
package com.genexus.android.core.base.controls;

import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.services.Services;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public interface IGxControlRuntime {
	default Expression.Value getPropertyValue(String name) {
		return null;
	}

	default void setPropertyValue(String name, Expression.Value value) {
	}

	default Expression.Value callMethod(String name, List<Expression.Value> parameters) {
		Object result;
		try {
			try {
				Method method = getClass().getMethod(name, List.class);
				result = method.invoke(this, parameters);
			} catch (NoSuchMethodException e) {
				result = getClass().getMethod(name).invoke(this);
			}
		} catch (NoSuchMethodException | IllegalAccessException e) {
			Services.Log.warning("Control " + getClass().getSimpleName() + " has no method " + name);
			return null;
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
		return result instanceof Expression.Value ? (Expression.Value) result : null;
	}
}
