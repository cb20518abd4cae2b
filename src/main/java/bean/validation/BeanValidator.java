/*
 * Validates beans through a descriptor built for each bean's runtime class and kept in a static
 * concurrent cache that all callers share. validate rejects null, skips beans whose descriptor
 * reports itself disabled, and otherwise hands the bean to that descriptor.
 */
package bean.validation;

import exception.ValidationException;
import descriptor.BeanDescriptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Validator for custom beans.
 */
public class BeanValidator {
    private static final Map<Class<?>, BeanDescriptor<?>> validatorCache = new ConcurrentHashMap<>();

    /**
     * Keys on the exact runtime class, so a subclass gets its own descriptor. If construction
     * throws, nothing is put in the cache.
     */
    private static BeanDescriptor<?> getValidator(final Class<?> beanClass) throws ValidationException {
        if (validatorCache.containsKey(beanClass)) {
            return validatorCache.get(beanClass);
        }
        BeanDescriptor<?> beanDescriptor = new BeanDescriptor<>(beanClass);
        validatorCache.put(beanClass, beanDescriptor);
        return beanDescriptor;
    }

    public static <T> void validate(final T bean) throws ValidationException {
        if (bean == null) {
            throw new ValidationException("validate bean is null");
        }

        @SuppressWarnings("unchecked")
        BeanDescriptor<T> beanDescriptor = (BeanDescriptor<T>) getValidator(bean.getClass());
        if (!beanDescriptor.isEnabled()) {
            return;
        }

        beanDescriptor.validate(bean);
    }
}
