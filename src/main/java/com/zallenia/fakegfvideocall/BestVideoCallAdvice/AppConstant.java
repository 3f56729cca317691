/*
 * Holds the app's advice content as fixed data: five article headers in Data_List and, for each
 * article, a list of sections in biggerArray, all built once when the class is first initialized.
 * Data_List gives each article a tint string, image and author icon names, a title, an author, a
 * source link and a summary. biggerArray is a two-dimensional array whose rows follow the articles
 * in the same order, so row 0 holds the sections of the first article and row 4 those of the
 * fifth. Both are public static final, which fixes only the array references: the slots, and the
 * public fields of the objects in them, can still be changed at run time by any code.
 */
package com.zallenia.fakegfvideocall.BestVideoCallAdvice;

/**
 * All members are static. The implicit public constructor still exists, but an instance of this
 * class carries no state of its own.
 */
public class AppConstant {

    /**
     * Public string constant read by name. Because it is a static final String set from a literal,
     * Java treats it as a compile-time constant, so it can also be used in switch labels and
     * annotation values.
     */
    public static final String DATA_POLLF_ID = "YOUR_POLL_ID";
    /**
     * Five article headers, indexed 0 to 4 in the order written. The first four use the
     * eight-argument ItemData constructor with haveIcon true, so each carries both an article
     * image name (imgcontent1.jpg to imgcontent4.jpg) and an author icon name. The fifth uses the
     * seven-argument form with haveIcon false, which leaves its icon field null, so only haveIcon
     * tells the entries that have an article image apart from the one that does not. Each
     * filterColor is a '#' followed by eight hex digits, and the first and fifth entries hold the
     * same value. Summaries separate their paragraphs with two newline characters.
     */
    public static final ItemData[] Data_List = {
            new ItemData("#59ffa64c", true, "imgcontent1.jpg", "icouser1.png",
                    "How to Face talk calling on Android",
                    "Alex Penman",
                    "http://joyofandroid.com/how-to-facetime-on-android/",
                    "Is there a thing called Facetime for Android? If you are too excited that you discovered this post, let me tell you straight ahead that there is nothing literally called as Facetime on Android. Don’t get upset though, keep reading! We will take you to the world of alternatives.\n\nWhy there is no concept of Facetime on Android? Answer is straightforward, Facetime is a proprietary app and service exclusive for iOS devices. Then why did we write this post? Because there are whole lot of facetime alternatives that will help you video or audio call your iPhone friends with a little adjustment – your iPhone friend and you have to install one of these apps that we propose in this post.\n\nI know this may upset few people, but this is as far as we can help you. Using this guide, you’ll learn different methods for making free video calls on your Android device. Trust me, the methods mentioned below are as good, if not better, as the FaceTime feature available on iOS devices."
            ),
            new ItemData("#59ff4c76", true, "imgcontent2.jpg", "icouser2.png",
                    "Best alternatives to Face Time for Android",
                    "Jordan Quill",
                    "http://www.geek.com/android/the-5-best-alternatives-to-facetime-for-android-1553276/",
                    "Apple users who have picked up an Android tablet, or made the switch away from iOS entirely, may find that there are a few things missing on their new device. FaceTime is one of those things that can only be found on Apple products, but there are plenty of alternatives out there for it. Of course, none of them are FaceTime or are compatible with FaceTime, but there are services that work as a perfectly capable alternative for Apple’s proprietary video chat.\n\nTo help you find an alternative to FaceTime for Android, we’ve narrowed the selection down to the five best options. These are the services that will feel the most like you are using FaceTime on your Android phone or tablet. Many of these are even cross platform, meaning your friends and family with Apple devices can still chat with you. In fact, we’ve put together a list of the five best alternatives to FaceTime for Android."
            ),
            new ItemData("#59f84d96", true, "imgcontent3.jpg", "icouser3.png",
                    "Best Free Video Calling Apps for Android",
                    "Casey Ink",
                    "http://www.androidtipsz.com/5-best-free-video-calling-apps-for-android",
                    "With the introduction of faster mobile data networks such as 3G and 4G technology, video calls has become a popular way to communicate with someone through mobile devices. It lets you see the other person that you are calling.\n\nIf you have an Android phone with front facing camera and are on 3G/4G or Wi-Fi network, then you can easily make video calls for free. In order to make a free video call, you need to have a video calling app installed on your phone. The following are some of the best free video calling apps for Android."
            ),
            new ItemData("#5952f766", true, "imgcontent4.jpg", "icouser4.png",
                    "Face time for Android Phones, Tablets for Group Video Chats with iPhone",
                    "fixlife",
                    "http://fixlife.in/18/facetime-android-video-chat-tablets-hangouts-iphone/",
                    "A person new to an Android smartphone or a tablet may think that it misses a dedicated video chat app like Apple facetime. Lot of users still don’t know, that they do not necessarily need a specific app like Skype for that (although it has its own advantages), because Google provides its own application called Hangouts.\n\nHangouts is not only a simple video chat application which acts like the facetime alternative, but it’s a seamless conversation builder starting from text to sharing images, links ideas, group chat then to video chat or a group conference (see video below).\n\nEven being a free service its so good it kicks ass of almost major video conferencing tools. This is the most simple application both iOS and Android users can use to video chat with each other or a group of friends."
            ),
            new ItemData("#59ffa64c", false, "icouser5.png",
                    "Face calling for Android: Guide",
                    "facetimeforandroid",
                    "http://www.facetimeforandroid.org/",
                    "Facetime is a video call application made by Apple for iPhone 4 devices. It lets iPhone users to make video calls for free using WiFi connection. However, this great application is only available for the said device. Facetime for Android is still not available as of this moment. Though it is not possible to use Facetime on Android, there are other applications that work like Facetime that Android users can install on their device.\n\nThese Facetime Android alternatives give users the same features that Facetime offers and even more. There are applications that are compatible with iOS and Android devices. This means that you will not be limited to communicating with Android users only. Some also allow the use of 3G in case WiFi is not available."
            ),
    };

    /**
     * Sections for each article. Row i matches Data_List[i] by subject, so adding an article needs
     * a row at the same index to keep that pairing. Rows differ in length (6, 5, 5, 2 and 3
     * entries), so a loop over a row must use biggerArray[i].length and not a fixed count. The
     * four-argument constructor sets haveIconSubCat1 true and an image name. The three-argument
     * form, used for the closing Conclusion of row 0 and for all of row 4, leaves iconSubCat1
     * null. The image names img1_1.jpg to img5_1.jpg repeat from row to row. Descriptions joined
     * with + from literals become one constant string. The trailing commas in rows 1 and 2 are
     * legal in Java array initializers.
     */
    public static final ItemDataSubCat1[][] biggerArray = {

            {
                    new ItemDataSubCat1(true, "img1_1.jpg", "Method 1: Google Hangouts",
                            "Google Hangouts is Google’s reply to the FaceTime feature on iOS. Not only does it let you video chat with your friends and family, it is also an all-in-one instant messaging app. The app is stable as it comes pre-loaded on most new Android devices and is possibly the most reliable and effective way for making video calls from your Android device."),
                    new ItemDataSubCat1(true, "img2_1.jpg", "Method 2: Skype",
                            "Skype is another popular instant messaging and video chatting app that has been around for years. Initially, the app was available on PCs, but you can now use it on your Android device as well. Used by over 250 million users, Skype is one of the most used apps for video chatting and like Google Hangouts, Skype also lets you make video calls between various different platforms and devices including PCs and iOS devices."),
                    new ItemDataSubCat1(true, "img3_1.jpg", "Method 3: ZOOM Cloud Meetings",
                            "ZOOM Cloud Meetings is another app that provides Android users with the exact same service as FaceTime on the iOS. The app might not be the most popular video chatting app available on the Google Play store, but its definitely unique due to its additional features. Unlike other video chatting apps, ZOOM Cloud Meetings focuses towards a crystal clear video quality and as the name suggests, it is aimed towards professionals who want to attend virtual meetings."),
                    new ItemDataSubCat1(true, "img4_1.jpg", "Method 4: Fring",
                            "Fring is another popular video chatting app available on the Google Play Store. Fring has been around for quite a while and it became really popular on the Symbian platform. The app is perfect for long time Fring users, specially for people who are used to the Symbian operating system."),
                    new ItemDataSubCat1(true, "img5_1.jpg", "Method 5: ooVoo",
                            "ooVoo is a relatively new video chatting app available for Android, iOS and PCs. While the app is relatively new compared to services like Skype, ooVoo has been gaining popularity over the past couple of years and it is currently one of the most used video chatting apps available on the Play Store."),
                    new ItemDataSubCat1(false, "Conclusion",
                            "While FaceTime on the iOS is an excellent feature, you don’t need to worry if you’re an Android user as there are several alternatives available that can perform the exact same function. Not only do the alternatives let you video chat with your contacts, most of the methods mentioned above offer a variety of additional features.")
            },
            {
                    new ItemDataSubCat1(true, "img1_1.jpg", "Tango",
                            "If you’re looking for a full service replacement for FaceTime for Android, and you have friends willing to jump ship with you, Tango may be the better option for you. As a video char service, Tango has been around for quite a while. They have apps for iOS and most Android phones, and the video quality is great. What makes Tango really stand out is the addition of free text and voice services."),
                    new ItemDataSubCat1(true, "img2_1.jpg", "Zoom.us",
                            "Video chat services for professional uses are often either custom made and expensive, or the companies just use whatever is available to them at the time. There’s not usually a ton of middle ground here. Zoom.us sets themselves up to be geared towards professional environments, but offers a higher quality stream and an identical feature set to some of the most popular free streaming services."),
                    new ItemDataSubCat1(true, "img3_1.jpg", "Google Hangouts",
                            "While they are based on the same technology, Google’s own video chat services work great as a FaceTime alternative. Hangouts works on all Android hardware supported by Google as well as every desktop OS. In fact, a MacBook or a Windows machine can use Hangouts just as well as an Android phone/tablet. If you’ve got access to an HD webcam and a fast internet connection, it’ll be even better."),
                    new ItemDataSubCat1(true, "img4_1.jpg", "Skype",
                            "As the original (popular) video chat service, Skype has quite a reputation behind it. Skype has apps on Windows, Mac, iOS, Android, and just about everything else. Skype can also be used on mobile networks as well as WiFi, and has the benefit of having been around long enough that many people have Skype accounts. With Skype, you can chat with a single person or multiple people."),
                    new ItemDataSubCat1(true, "img5_1.jpg", "Viber",
                            "While their primary goal is to provide an alternative solution for carrier-free phone calls, the Viber video chat makes a great alternative for FaceTime on Android. The app is visually appealing, well designed, and the video service works with smartphones and desktops alike. All you need to get setup is a data connection and a Viber account, and you’ll be ready to go."),
            },
            {
                    new ItemDataSubCat1(true, "img1_1.jpg", "1. Skype – Free IM & Video calls",
                            "Skype is undoubtedly one of the best video calling app available on all major platforms including Android. " +
                                    "Most of you may have familiar with Skype which has been around for a long time."),
                    new ItemDataSubCat1(true, "img2_1.jpg", "2. Yahoo! Messenger for Android",
                            "This is the official Yahoo! Messenger for Android. If your workmates, friends or family are using the Yahoo mail service, then this is definitely your best choice" +
                                    " for making video call on your Android phone. Like the Skype, Yahoo! Messenger also allows free voice calls, IMs and international phone calls at cheap rates. You can also send" +
                                    " photos, videos, and chat with your Facebook friends with this app"),
                    new ItemDataSubCat1(true, "img3_1.jpg", "3. LINE – Free Calls & Messages",
                            "Line is one of the most popular instant messenger apps, which has over 380 million users worldwide and is available on all major mobile OS platforms, " +
                                    "including Android, iOS, Windows Phone and BlackBerry."),
                    new ItemDataSubCat1(true, "img4_1.jpg", "4. OoVoo – Text, Voice & Video Call",
                            "Oovoo is another great app that allows you to video chat with your friends and family using high quality video and audio. The app is available on almost all mobile platforms as well as desktop OS"),
                    new ItemDataSubCat1(true, "img5_1.jpg", "5. Tango – Free Messenger & Video Calls",
                            "Tango is also one of the best video calling app for Android. It provides high quality video & phone calls for FREE. " +
                                    "Unlike other video calling apps, Tango does not require you to sign in, making it easier for you to communicate with your friends and family."),
            },
            {
                    new ItemDataSubCat1(true, "img1_1.jpg", "First 1: Download Hangouts",
                            "Once installed follow the steps below to use Hangouts on your device"),
                    new ItemDataSubCat1(true, "img2_1.jpg", "Second 2: Few images that show the usage.",
                            "A good this is that if you want to check other apps on your phone, the video get paused automatically, " +
                                    "like if you go back to the android home screen but the audio will keep going so that you can continue with voice chat.")
            },
            {
                    new ItemDataSubCat1(false, "Skype",
                            "This is one of the most popular video chat applications not only for mobile but for computers as well. This is available to be downloaded for free. If you are using Skype on your computer, there is no need " +
                                    "to create another account as you can log in with your existing account on your Skype mobile. "),
                    new ItemDataSubCat1(false, "Tango",
                            "Like Skype, Tango is also available for different mobile devices, as well as for computers. This lets you communicate with various users using 3G, 4G and WiFi. There is no need to create a username for this application."),
                    new ItemDataSubCat1(false, "Fring",
                            "Fring is another video chat application that is compatible with iOS, Android and Symbian devices. Downloading the application is free. It uses WiFi and 3G connection allowing no cost video chat, live texting, group video and calls to other Fring users.")
            },


    };


}
