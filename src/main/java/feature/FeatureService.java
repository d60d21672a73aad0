package feature;

/**
 * The hall's feature service, registered in the component context.
 */
public interface FeatureService {
}
