/*
 * Returns a raw iterator over a fixed list holding one default record helper.
 */
package app.provider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import record.RecordHelper;

public final class ServiceLoaderHelper {

  public static Iterator loadProviders() {
    try {
      // Fixed provider list in place of a ServiceLoader lookup.
      return Arrays.asList(new RecordHelper[]{new defaults.DefaultRecordHelper()}).iterator();
    } catch (Throwable t) {
      // Construction failures are rethrown as ServiceConfigurationError, keeping the throwable as
      // cause.
      throw new ServiceConfigurationError(t.getMessage(), t);
    }
  }
}
