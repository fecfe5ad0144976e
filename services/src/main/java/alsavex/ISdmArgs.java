package alsavex;

/** Marks the argument structures of the SDM API functions. */
public interface ISdmArgs {
}
