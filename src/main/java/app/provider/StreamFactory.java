/*
 * Deprecated factory whose methods each return a new Instance as the source builder.
 */
package app.provider;

import core.Source;

@Deprecated
public final class StreamFactory implements ProviderFactory {

  @Override
  public final Source.Builder<Result> create(Options options, FactoryContext context) {
    return new Instance(options, context);
  }

  @Override
  public final Source.Builder<Result> createDefault() {
    // Uses default options and a null context.
    return new Instance(Options.DEFAULT, null);
  }
}
