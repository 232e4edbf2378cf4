/*
 * Supplies the Android side of resource loading: asset streams, fonts, sound, storage, decoded
 * textures and browser intents, all built from one Context. Each sprite-graphics loader records
 * its texture file in imageFiles under a fixed context id. It then reads the character-data asset,
 * uploads the matching texture pack through the renderer's GLTexturesHolder and passes the result
 * to a CharacterData holder. reloadSpriteTextures replays every recorded pack, and freeTextures
 * drops a record so it is no longer replayed. createLandBuffer turns decoded sky, background and
 * ground bitmaps into GL surfaces, and reloadBackgrounds refreshes those same texture slots.
 */
package com.lorsarel.gtanx.device.loaders;

import additional.common.font.FontLoader;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lorsarel.filestorage.common.IFileStorageManager;
import com.lorsarel.filestorage.device.DeviceFileStorageManager;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.interfaces.loader.IResourceLoader;
import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.interfaces.renderer.ILandBuffer;
import com.lorsarel.gtanx.common.loaders.data.SkyElement;
import com.lorsarel.gtanx.common.loaders.data.TexturesSetWrapper;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.fonts.DeviceFontLoader;
import com.lorsarel.gtanx.loaders.DeviceLoadUtilities;
import com.lorsarel.gtanx.renderer.CharacterDataAchievements;
import com.lorsarel.gtanx.renderer.CharacterDataBack;
import com.lorsarel.gtanx.renderer.CharacterDataBackVehicles;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.renderer.CharacterDataLava;
import com.lorsarel.gtanx.renderer.CharacterDataLevels;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.gtanx.renderer.CharacterDataSplash;
import com.lorsarel.gtanx.renderer.CharacterDataTankArray;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.LandBuffer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceBackground;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceGround;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceTextureCustom;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.GLRenderer;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;
import com.lorsarel.opengl.sprite.GLCharacterDataLoader;
import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;
import com.lorsarel.propertystorage.common.IPropertyStorageManager;
import com.lorsarel.propertystorage.device.DevicePropertyStorageManager;
import com.lorsarel.sound.common.ISoundLoader;
import com.lorsarel.sound.device.DeviceSoundLoader;
import com.cytafen.ironcrusade.FaceBookActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ResourceLoader implements IResourceLoader
{
	/**
	 * Filtering flag passed to loadData for the GUI pack only. The game and tank packs always pass
	 * true, and every other pack passes false.
	 */
	private static boolean USE_GUI_FILTERING = false;
	
	//Web-site links
	public static final String FACEBOOK 		= "http://www.facebook.com/ExampleStudio";
	private static final String TWITTER 		= "https://twitter.com/ExampleStudio";
	private static final String RATE_SITE 		= "http://www.amazon.com/gp/mas/dl/android?p=com.example.game";
	private static final String OUR_WEB_SITE 	= "http://www.facebook.com/ExampleStudio";
	
	/**
	 * Texture packs that reloadSpriteTextures re-reads, keyed by the context id they were uploaded
	 * under. The ids are 0 splash, 1 GUI, 2 menu, 3 game, 5 back, 6 garage, 7 achievements, 8
	 * lava, 9 back vehicles, 10 levels, and 30 plus the project id for tanks. Recording an
	 * existing id replaces its pack.
	 */
	private HashMap<Integer, ImagePack> imageFiles = new HashMap<Integer, ImagePack>();
	private Context m_context;
	
	public ResourceLoader(Context context) 
	{
		m_context	= context;
	}
	
	/**
	 * Opens the named asset from the APK's assets; the caller owns the returned stream and has to
	 * close it.
	 */
	public InputStream getAssetFile(String assetName) throws Exception
	{
		AssetManager assets	= m_context.getResources().getAssets();
		
		return assets.open(assetName);
	}
	
	/**
	 * Builds a new font loader over the app's assets on every call; nothing is cached.
	 */
	public additional.common.font.FontLoader getFontLoader()
	{
		AssetManager assets	= m_context.getResources().getAssets();
		DeviceFontLoader loader	= new DeviceFontLoader(assets);
		FontLoader fontLoader	= new FontLoader(loader);
		
		return fontLoader;
	}
	
	public ISoundLoader getSoundLoader()
	{
		return new DeviceSoundLoader(m_context);
	}
	
	/**
	 * Returns a new property store on every call, already initialized; anything initialize throws
	 * reaches the caller.
	 */
	public IPropertyStorageManager getPropertyStorageManager() throws Exception
	{
		DevicePropertyStorageManager storage	= new DevicePropertyStorageManager(m_context);
		storage.initialize();
		
		return storage;
	}
	
	/**
	 * Like the property store, a new file storage manager is created and initialized on every
	 * call.
	 */
	public IFileStorageManager createFileStorage() 
	{
		DeviceFileStorageManager fsm =  new DeviceFileStorageManager(m_context);
		fsm.initialize();
		
		return fsm;
	}

	/**
	 * Decodes the image asset and takes the texture size from the decoded bitmap itself.
	 */
	public ITexture loadTexture(String textureFile) throws Exception
	{
		AssetManager assets	= m_context.getResources().getAssets();
		Bitmap bmp			= DeviceLoadUtilities.loadImage(assets, textureFile);
		DeviceTexture texture	= new DeviceTexture(bmp, bmp.getWidth(), bmp.getHeight());
		
		return texture;
	}
	
	/**
	 * Every sprite loader follows the same order: record the pack, load sprite data with its
	 * textures, then initialize the holder. The splash pack uses id 0 without filtering.
	 */
	public void loadSplashSpriteGraphics(IGameRenderer renderer, String charDataFile, String texturesFile) throws Exception
	{
		addImageData(0, texturesFile, null);
		
		GLCharacterDataBase glCharData	= loadData(0, false, charDataFile, texturesFile, null, (GameRenderer)renderer);
		
		CharacterDataSplash.initialize(glCharData);
	}
	
	public void loadGUISpriteGraphics(IGameRenderer renderer, String charDataFile, String texturesFile) throws Exception
	{
		addImageData(1, texturesFile, null);
		
		GLCharacterDataBase glCharData	= loadData(1, USE_GUI_FILTERING, charDataFile, texturesFile, null, (GameRenderer)renderer);
		
		CharacterDataGUI.initialize(glCharData);
	}
	
	public void loadMenuSpriteGraphics(IGameRenderer renderer, String charDataFile, String texturesFile) throws Exception
	{
		addImageData(2, texturesFile, null);
		
		GLCharacterDataBase glCharData	= loadData(2, false, charDataFile, texturesFile, null, (GameRenderer)renderer);
		
		CharacterDataMenu.initialize(glCharData);
	}
	
	public void loadGameSpriteGraphics(IGameRenderer renderer, String charDataFile, String texturesFile) throws Exception
	{
		addImageData(3, texturesFile, null);
		
		GLCharacterDataBase glCharData	= loadData(3, true, charDataFile, texturesFile, null, (GameRenderer)renderer);
		
		CharacterDataGame.initialize(glCharData);
	}
	
	/**
	 * Sets up CharacterDataTankArray for projectCount entries, which loadTankProject then fills by
	 * projectId.
	 */
	public void prepareTankProjectHolder(int projectCount)
	{
		CharacterDataTankArray.create(projectCount);
	}
	
	public void loadTankProject(IGameRenderer renderer, int projectId, String charDataFile, String texturesFile) throws Exception
	{
		// Tank packs are offset by 30, so project 2 is recorded and uploaded under id 32.
		int dataId	= 30 + projectId;
		
		addImageData(dataId, texturesFile, null);
		
		GLCharacterDataBase glCharData	= loadData(dataId, true, charDataFile, texturesFile, null, (GameRenderer)renderer);
		
		CharacterDataTankArray.add(projectId, glCharData);
	}
	
	public void loadBackSpriteGraphics(IGameRenderer renderer, String charDataFile, String texturesFile) throws Exception
	{
		// When Screen type is 0, the back layer is skipped entirely. No pack 5 is recorded, and
		// CharacterDataBack is not initialized by this call.
		if(Screen.ScreenType!=0)
		{
			GLCharacterDataBase glCharData	= null;
			GameRenderer gameRenderer		= (GameRenderer)renderer;
			
			addImageData(5, texturesFile, null);
			
			glCharData	= loadData(5, false, charDataFile, texturesFile, null, gameRenderer);
			CharacterDataBack.initialize(glCharData);
		} 
	}
	
	public void loadBackVehiclesSpriteGraphics(IGameRenderer renderer, String charDataFile, String texturesFile) throws Exception
	{
		GameRenderer gameRenderer	= (GameRenderer)renderer;
		GLCharacterDataBase glCharData	= null;
		
		addImageData(9, texturesFile, null);

		glCharData	= loadData(9, false, charDataFile, texturesFile, null, gameRenderer);
		
		CharacterDataBackVehicles.initialize(glCharData);
	}
	
	public void loadGarageSpriteGraphics(IGameRenderer renderer, String charDataFile, String texturesFile) throws Exception
	{
		GLCharacterDataBase glCharData	= null;
		
		addImageData(6, texturesFile, null);
			
		glCharData	= loadData(6, false, charDataFile, texturesFile, null, (GameRenderer)renderer);
		
		CharacterDataGarage.initialize(glCharData);
	}
	
	public void loadAchievementsSpriteGraphics(IGameRenderer renderer, String charDataFile, String texturesFile) throws Exception
	{
		GLCharacterDataBase glCharData	= null;
		
		addImageData(7, texturesFile, null);
			
		glCharData	= loadData(7, false, charDataFile, texturesFile, null, (GameRenderer)renderer);
		
		CharacterDataAchievements.initialize(glCharData);
	}
	
	public void loadLavaSpriteGraphics(IGameRenderer renderer, String charDataFile, String texturesFile) throws Exception
	{
		GLCharacterDataBase glCharData	= null;
		
		addImageData(8, texturesFile, null);
		
		glCharData	= loadData(8, false, charDataFile, texturesFile, null, (GameRenderer)renderer);
		
		CharacterDataLava.initialize(glCharData);
	}
	
	public void loadLevelsSpriteGraphics(IGameRenderer renderer, int planetId, String charDataFile, String texturesFile) throws Exception
	{
		GLCharacterDataBase glCharData	= null;
		
		addImageData(10, texturesFile, null);
		
		glCharData	= loadData(10, false, charDataFile, texturesFile, null, (GameRenderer)renderer);
		
		CharacterDataLevels.initialize(planetId, glCharData);
	}
	
	/**
	 * Reads the sprite-description asset around the texture upload and returns the sprite data
	 * bound to the uploaded textures.
	 */
	private GLCharacterDataBase loadData(int dataId, boolean useFiltering, String charDataFile, String texturesFile, Set<Integer> imageIds, GameRenderer gameRenderer) throws Exception 
	{
		AssetManager assets	=m_context.getAssets();
		InputStream isSprites	= assets.open(charDataFile);
		DataInputStream disSprites	= new DataInputStream(isSprites);
		
		GLCharacterDataLoader loader	= new GLCharacterDataLoader(disSprites);
		// Both loader calls read the same stream in sequence, so the image section has to be
		// consumed first. It yields one no-repeat flag per image, which the texture upload needs.
		boolean[] noRepeat				= loader.loadImageData(useFiltering);
		GLTexture[] glTextures			= loadTextures(dataId, texturesFile, imageIds, noRepeat, gameRenderer, assets);
		
		
		GLCharacterDataBase glCharData= loader.loadData(dataId, glTextures);
		
		// The stream is closed only after loader.loadData has finished reading it.
		disSprites.close();
		
		return glCharData;
	}
	
	/**
	 * Reads the whole texture pack from its own asset stream into the holder under contextId.
	 * Every caller in this class passes null for imageIds.
	 */
	private GLTexture[] loadTextures(int contextId, String texturesFile, Set<Integer> imageIds, boolean[] noRepeat, GameRenderer gameRenderer, AssetManager assets) throws Exception
	{
		InputStream isTex			= assets.open(texturesFile);
		DataInputStream disTextures	= new DataInputStream(isTex);
		GLTexturesHolder textureLoader	= gameRenderer.getTextureHolder();
		GLTexture[] glTextures			= textureLoader.loadImagesPack(contextId, imageIds, noRepeat, disTextures);
		disTextures.close();
		
		return glTextures;
	}
	
	/**
	 * Same stream handling as loadTextures, but it calls reloadImagesPack for an already recorded
	 * context, with no no-repeat flags and no returned array.
	 */
	private void reloadTextures(int contextId, Set<Integer> imageIds, String texturesFile, GameRenderer gameRenderer, AssetManager assets) throws Exception
	{
		InputStream isTex			= assets.open(texturesFile);
		DataInputStream disTextures	= new DataInputStream(isTex);
		GLTexturesHolder textureLoader	= gameRenderer.getTextureHolder();
		textureLoader.reloadImagesPack(contextId, imageIds, disTextures);
		disTextures.close();
	}
	
	/**
	 * Decodes an encoded image held in memory and takes both dimensions from the decoded bitmap.
	 */
	public ITexture createTexture(byte[] data) throws IOException
	{
		Bitmap bmp	= BitmapFactory.decodeByteArray(data, 0, data.length);
		DeviceTexture texture	= new DeviceTexture(bmp, bmp.getWidth(), bmp.getHeight());
		
		return texture;
	}
	
	public ITexture createTexture(byte[] data, int width, int height, boolean isMutable) throws IOException
	{
		Bitmap bmp	= BitmapFactory.decodeByteArray(data, 0, data.length);
		
		// A mutable texture gets an ARGB_4444 mutable copy, and the decoded original is recycled
		// at once, so only the copy remains.
		if(isMutable)
		{
			Bitmap newBmp	= bmp.copy(Bitmap.Config.ARGB_4444, true);
			bmp.recycle();
			bmp	= newBmp;
		}
		
		// The width is clamped to the bitmap, so a requested 512 on a 300-pixel bitmap becomes
		// 300. The height is kept as passed in.
		width	= Math.min(width, bmp.getWidth());
		DeviceTexture texture	= new DeviceTexture(bmp, width, height);
		
		return texture;
	}
	
	/**
	 * Builds the level backdrop in three bands: sky surfaces (texture context 13), background
	 * tiles (11) below the sky at y = skyHeight, and ground tiles (12) at zeroY. Everything is
	 * bundled into a LandBuffer that keeps the holder for later use.
	 */
	public ILandBuffer createLandBuffer(TexturesSetWrapper backgroundTexture, TexturesSetWrapper groundTexture, TexturesSetWrapper[] skyTextures,
			SkyElement skyElements, int zeroY, GameLevel gameLevel, IGameRenderer renderer)
	{
		GameRenderer gameRenderer	= (GameRenderer)renderer;
		GLRenderer glRender			= gameRenderer.getGLRenderer();
		GLTexturesHolder textureLoader	= glRender.getTexturesHolder();
		
		int backWidth	= backgroundTexture.Width;
		int landWidth	= groundTexture.Width;
		int elementsCount	= skyTextures.length;
		
		GLSurfaceTextureCustom[] skySurfaces	= new GLSurfaceTextureCustom[elementsCount];
		int[] offsets		= skyElements.Offsets;
		int i, skyHeight	= 0;
		
		// The sky band's height is the sum of each element's height minus its offset. For heights
		// 128 and 64 with offsets 8 and 0, skyHeight is 120 + 64 = 184.
		for(i=0;i<elementsCount;i++)
		{
			skyHeight	+= (skyTextures[i].Height - offsets[i]);
		}
		
		// Sky elements are stacked upwards from the bottom of the sky area
		int yPos	= skyHeight;

		for(i=0;i<elementsCount;i++)
		{
			TexturesSetWrapper elementSet	= skyTextures[i];
			ITexture elementTexture		= elementSet.Textures[0];
			int height					= elementTexture.Height;
			int diff					= height - offsets[i];
			
			// Continuing that example, element 0 is placed at yPos 184 - 120 = 64 and element 1 at
			// 64 - 64 = 0. The first element sits lowest, and the offsets let neighbours overlap.
			yPos	-= diff;
			
			DeviceTexture bmp	= (DeviceTexture)elementTexture;
			GLTexture glBmp	= textureLoader.createTexture
				(13, i, false, bmp.Image, elementTexture.Width, height);
			
			// Surface ids rotate by one, with the last element wrapping to 0. With three elements,
			// the surface ids are 51, 52 and 50.
			int textureId	= (i==elementsCount - 1) ? 0 : i + 1;
			int surfId		= textureId + 50;
			GLSurfaceTextureCustom sky	= new GLSurfaceBackground
				(surfId, glBmp, 0, yPos, elementTexture.Width, elementTexture.Height, elementSet.Width);
			
			skySurfaces[i]	= sky;
			
			// Each sky bitmap is recycled right after its GL texture is created, so its Image is
			// null from here on.
			elementTexture.recycle();
		}
		
		int backTiles		= backgroundTexture.Textures.length;
		int landTiles		= groundTexture.Textures.length;
		GLSurfaceTextureCustom[] backSurfaces	= new GLSurfaceTextureCustom[backTiles];
		int tempWidth	= backgroundTexture.Width;
		int tileWidth	= backgroundTexture.SplitWidth;
		int tileHeight	= backgroundTexture.Height;
		
		for(i=0;i<backTiles;i++)
		{
			DeviceTexture image	= (DeviceTexture)backgroundTexture.Textures[i];
			
			// The last tile takes whatever width remains. A 1000-wide background split at 256
			// gives tiles 256, 256, 256 and 232, at x 0, 256, 512 and 768.
			int width	= Math.min(tileWidth, tempWidth);
			int height	= backgroundTexture.Height;
			
			GLTexture back	= textureLoader.createTexture
				(11, i, false, image.Image, width, height);
			
			backSurfaces[i]	= new GLSurfaceBackground(i, back, i * tileWidth, skyHeight, width, tileHeight, 
					backgroundTexture.Width);
			
			tempWidth	-= tileWidth;
		}
		
		// The whole background set is recycled only after all its tiles are uploaded.
		backgroundTexture.recycle();
		
		GLSurfaceGround[] groundSufraces	= new GLSurfaceGround[landTiles];
		tileWidth	= groundTexture.SplitWidth;
		tileHeight	= groundTexture.Height;
		tempWidth	= landWidth;
		
		for(i=0;i<landTiles;i++) 
		{
			DeviceTexture image	= (DeviceTexture)groundTexture.Textures[i];
			
			int width	= Math.min(tileWidth, tempWidth);
			
			GLBitmap land	= textureLoader.createTexture
				(12, i, false, image.Image, width, tileHeight);
			
			// Ground surfaces take ids from 120 upward and are split like the background, using
			// the ground's own SplitWidth and full landWidth.
			groundSufraces[i]	= new GLSurfaceGround(120 + i, land, i * tileWidth, zeroY, landWidth);
			
			tempWidth	-= tileWidth;
		}
		
		// The ground set is not recycled here; its first texture's Width is still read as an
		// argument.
		LandBuffer buffer	= new LandBuffer(
				textureLoader, backSurfaces, groundSufraces, skySurfaces, skyHeight, backgroundTexture.SplitWidth, groundTexture.Textures[0].Width,
				landWidth, groundTexture.Height, backWidth);
		
		return buffer;
	}
	
	/**
	 * Copies a landWidth-wide strip of the whole texture height, starting at column x, with the
	 * row stride equal to landWidth. For x = 256, landWidth = 128 and height 64, it returns 8192
	 * pixels.
	 */
	public int[] getPixels(ITexture texture, int x, int landWidth, int splitWidth)
	{
		DeviceTexture land	= (DeviceTexture)texture;
		Bitmap imgLand		= land.Image;
		int landHeight		= land.Height;
		int[] landPixels	= new int[landWidth * landHeight];
		
		imgLand.getPixels(landPixels, 0, landWidth, x, 0, landWidth, landHeight);
		
		return landPixels;
	}
	
	/**
	 * Re-reads every recorded pack from its asset path under its original context id. Packs
	 * removed by freeTextures, or never recorded (such as the skipped back layer), are not
	 * touched.
	 */
	public void reloadSpriteTextures(IGameRenderer renderer) throws Exception
	{
		AssetManager assets	= m_context.getAssets();
		GameRenderer gameRenderer	= (GameRenderer)renderer;
		
		Set<Map.Entry<Integer, ImagePack>> entries	= imageFiles.entrySet();
		Iterator<Map.Entry<Integer, ImagePack>> iterator	= entries.iterator();
		
		while(iterator.hasNext())
		{
			Map.Entry<Integer, ImagePack> entry	= iterator.next();
			ImagePack imageData	= entry.getValue();
			reloadTextures(entry.getKey(), imageData.ImageIds, imageData.Path, gameRenderer, assets);
		} 
	}

	
	/**
	 * Records a pack before its data is loaded; a later call with the same id overwrites the
	 * earlier record.
	 */
	private void addImageData(int id, String path, Set<Integer> imageIds)
	{
		ImagePack imageData	= new ImagePack(path, imageIds);
		
		imageFiles.put(id, imageData);
	}
	
	/**
	 * Refreshes the sky (context 13) and background (context 11) slots that createLandBuffer
	 * created, using the same index scheme. The new sets therefore need the same element and tile
	 * counts.
	 */
	public void reloadBackgrounds(GameLevel gameLevel, TexturesSetWrapper backgroundTexture, 
			TexturesSetWrapper[] skyTextures, IGameRenderer renderer) throws Exception
	{
		GameRenderer gameRenderer	= (GameRenderer)renderer;
		GLTexturesHolder loader		= gameRenderer.getTextureHolder();
		DeviceTexture glBmp;
		int i, count						= skyTextures.length;
		
		for(i=0;i<count;i++)
		{
			TexturesSetWrapper elementSet		= skyTextures[i];
			glBmp		= (DeviceTexture)elementSet.Textures[0];
			loader.refreshTexture(13, i, glBmp.Image);
			// Sky bitmaps are recycled one at a time, while background bitmaps are recycled
			// together after the loop.
			glBmp.recycle();
		}
		
		count	= backgroundTexture.Textures.length;
		
		for(i=0;i<count;i++)
		{
			glBmp	= (DeviceTexture)backgroundTexture.Textures[i];
			loader.refreshTexture(11, i, glBmp.Image);
		}
		
		backgroundTexture.recycle();
	}
	
	public void onTwitter()
	{
		startUrlIntent(TWITTER);
	}
	
	public void onFacebook()
	{
		startUrlIntent(FACEBOOK);
	}
	
	public void showMoreGames(String address)
	{
		startUrlIntent(address);
	}
	
	/**
	 * Opens the URL in a browsable viewer through m_context. Any Throwable, such as having no app
	 * to handle the intent, is printed, and the method returns false. The callers in this class
	 * ignore the result.
	 */
	private boolean startUrlIntent(String url)
	{
		try
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			i.setData(Uri.parse(url));
			m_context.startActivity(i);
			
			return true;
		} 
		catch(Throwable ex)
		{
			System.out.println("=JNIHelper::startUrlIntent= Exception: " + ex.getMessage());
		}
		
		return false;	
	}

	
	public void freeLevelBackTextures(IGameRenderer renderer)
	{
		GameRenderer gameRenderer				= (GameRenderer)renderer;
		GLTexturesHolder holder		= gameRenderer.getTextureHolder();
		// Requires the Landscape singleton's Buffer to be a LandBuffer, as createLandBuffer
		// produces. Only the sky and background surfaces have their GL resources removed; ground
		// surfaces are left in place.
		LandBuffer landBuffer		= ((LandBuffer) Landscape.getInstance().Buffer);
	
        GLSurfaceTextureCustom[] backgroundSurfaces = landBuffer.SkySurfaces;
        
        for (int index = 0, size = backgroundSurfaces.length; index < size; index++)
        {
        	GLSurfaceTextureCustom element	= backgroundSurfaces[index];
        	holder.removeGLResourceOnly(element.Texture);
        }
        
        backgroundSurfaces = landBuffer.BackgroundSurfaces;
        
        for (int index = 0, size = backgroundSurfaces.length; index < size; index++)
        {
        	GLSurfaceTextureCustom element	= backgroundSurfaces[index];
        	holder.removeGLResourceOnly(element.Texture);
        }
	}

	public void onClickSite() 
	{
		startUrlIntent(OUR_WEB_SITE);
	}
	
	public void rateApplication()
	{
		startUrlIntent(RATE_SITE);
	}
	
	/**
	 * Unlike the link methods, this starts an in-app activity class directly, and any exception
	 * from startActivity propagates.
	 */
	public void likeActivity()
	{
		Intent intent	= new Intent(m_context, FaceBookActivity.class);
		m_context.startActivity(intent);
	}
	
	/**
	 * Drops the pack record so reloadSpriteTextures no longer replays it. An id that was never
	 * recorded, or was already removed, is reported as a RuntimeException through the error call
	 * and does not throw.
	 */
	public void freeTextures(int texturesId)
	{
		ImagePack pack	= imageFiles.remove(texturesId);
		
		if(pack==null) {
			Exception ex	= new RuntimeException("Textures group " + texturesId + " release fail");
			FlurryManager.error(ex); 
		}
	}
	
	/**
	 * Records what reloadSpriteTextures needs to re-upload a pack: the texture asset path and an
	 * optional image-id subset, which is null for every pack recorded here.
	 */
	static class ImagePack
	{
		String Path;
		Set<Integer> ImageIds;
		
		ImagePack(String path, Set<Integer> imageIds)
		{
			Path	= path;
			ImageIds	= imageIds;
		}
	}
}
