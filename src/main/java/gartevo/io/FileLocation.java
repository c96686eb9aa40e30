package gartevo.io;

/**
 * Object that specifies a file location on a storage device
 */
public class FileLocation {
	protected String _relativePath = null;  //Location relative to storage
	protected AndroidStorage _storage;      //Storage type
	
	/**
	 * Creates a FileLocation at relative path location in the specified storage device type
	 * @param relativePath Location to specify relative to storage location
	 * @param storage Storage type to specify file location
	 */
	public FileLocation(AndroidStorage storage, String relativePath) {
		// Neither argument is checked; either may be null.
		_storage = storage;
		_relativePath = relativePath;
	}
	/**
	 * Creates a FileLocation at relative path location without a storage device type
	 * @param relativePath Location to specify
	 */
	public FileLocation(String relativePath) {
		// Storage stays null here, so code that passes getStorage on to FileUtils.getStorage must
		// check it first; a null switch key throws.
		this(null, relativePath);
	}
	
	/**
	 * Returns the storage dvice type of this file location
	 * @return Storage type
	 */
	public AndroidStorage getStorage() { return _storage; } 
	/**
	 * Returns the location of this file relative to its storage device type
	 * @return Relative file location
	 */
	public String getRelativePath() { return _relativePath; }
}
