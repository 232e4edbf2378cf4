/*
 * Platform-side service that the game core uses for resources and outside actions. It opens asset
 * streams, loads or builds textures, fonts, sounds and storage managers, loads sprite sets into an
 * IGameRenderer, builds the land buffer, and triggers rating, site and social actions. Many
 * methods declare checked exceptions (Exception or IOException), so callers must catch or pass on
 * failures.
 */
package com.lorsarel.gtanx.common.interfaces.loader;

import additional.common.font.FontLoader;

import com.lorsarel.filestorage.common.IFileStorageManager;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.interfaces.renderer.ILandBuffer;
import com.lorsarel.gtanx.common.loaders.data.SkyElement;
import com.lorsarel.gtanx.common.loaders.data.TexturesSetWrapper;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;
import com.lorsarel.propertystorage.common.IPropertyStorageManager;
import com.lorsarel.sound.common.ISoundLoader;

import java.io.IOException;
import java.io.InputStream;

public interface IResourceLoader
{
	IFileStorageManager		createFileStorage					();
	void					freeLevelBackTextures				(IGameRenderer aRenderer);
	void					freeTextures						(int aTexture);
	/**
	 * Returns a stream, so the caller owns it and is responsible for closing it after reading.
	 */
	InputStream				getAssetFile						(String aFile) throws Exception;
	FontLoader				getFontLoader						();
	int[]					getPixels							(ITexture aTexture, int aOffset, int aX, int aY);
	IPropertyStorageManager getPropertyStorageManager			() throws Exception;
	ISoundLoader			getSoundLoader						();	
	ITexture				loadTexture							(String aFile) throws Exception;
	ITexture				createTexture						(byte[] aTextureData) throws IOException;
	/**
	 * Unlike the one-argument form, this overload is given an offset and a length into the array.
	 * A caller can therefore pass a larger buffer that holds the texture bytes somewhere inside
	 * it.
	 */
	ITexture				createTexture						(byte[] aTextureData, int aOffset, int aLength, boolean aFlag) throws IOException;
	/**
	 * Each sprite-set loader from here down takes the renderer to load into, a folder and a file
	 * extension. loadLevelsSpriteGraphics and loadTankProject add an int argument before the
	 * folder.
	 */
	void					loadBackSpriteGraphics				(IGameRenderer aRenderer, String aFolder, String aExtension) throws Exception;
	void					loadBackVehiclesSpriteGraphics		(IGameRenderer aRenderer, String aFolder, String aExtension) throws Exception;
	/**
	 * The level's own texture set is passed singly, while the vehicle texture sets come as an
	 * array.
	 */
	void					reloadBackgrounds					(GameLevel aLevel, TexturesSetWrapper aTexturesSet, TexturesSetWrapper[] aVehiclesTextureSets, IGameRenderer aRenderer) throws Exception;
	void					loadAchievementsSpriteGraphics		(IGameRenderer aRenderer, String aFolder, String aExtension) throws Exception;
	void					loadGameSpriteGraphics				(IGameRenderer aRenderer, String aFolder, String aExtension) throws Exception;
	void					loadGarageSpriteGraphics			(IGameRenderer aRenderer, String aFolder, String aExtension) throws Exception;
	void					loadGUISpriteGraphics				(IGameRenderer aRenderer, String aFolder, String aExtension) throws Exception;
	void					loadLavaSpriteGraphics				(IGameRenderer aRenderer, String aFolder, String aExtension) throws Exception;
	void					loadMenuSpriteGraphics				(IGameRenderer aRenderer, String aFolder, String aExtension) throws Exception;
	void					loadSplashSpriteGraphics			(IGameRenderer aRenderer, String aFolder, String aExtension) throws Exception;
	void					loadLevelsSpriteGraphics			(IGameRenderer aRenderer, int aAdditionalTexturesLoad, String aFolder, String aExtension) throws Exception;
	void					loadTankProject						(IGameRenderer aRenderer, int aIndex, String aFolder, String aExtension) throws Exception;
	/**
	 * Takes the same kind of int index as loadTankProject but needs no renderer, folder or
	 * extension.
	 */
	void					prepareTankProjectHolder			(int aIndex);
	void					reloadSpriteTextures				(IGameRenderer aRenderer) throws Exception;
	void 					rateApplication						();
	void 					showMoreGames						(String aMoreLink);
	void 					onClickSite							();
	void 					onFacebook							();
	void 					onTwitter							();
	void 					likeActivity						();
	/**
	 * Builds the land buffer from separate land and land-back sets, an array of vehicle sets, a
	 * sky element and a back texture given as an int id.
	 */
	ILandBuffer				createLandBuffer					(TexturesSetWrapper aLandTexturesSet, TexturesSetWrapper aLandBackTexturesSet, TexturesSetWrapper[] aBackVehiclesTexturesSet, SkyElement aLandSky, int aBackTexture, GameLevel aLevel, IGameRenderer aRenderer);
}
