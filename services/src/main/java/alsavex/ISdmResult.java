package alsavex;

/** Marks the result structures of the SDM API functions. */
public interface ISdmResult {
}
